package com.privevo.worldwideenglish.player;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone into a WAV file (16-bit mono PCM) on its own thread, and keeps the peak
 * amplitude read since it was last asked for.
 */
public class SpeakingRecorder implements Runnable {
	private static final int SAMPLE_RATE = 8000;
	private String path;
	private Thread thread = null;
	private volatile boolean isRecording = false;
	private volatile int maxAmplitude = 0;

	public SpeakingRecorder(String path) {
		this.path = path;
	}

	public void start() {
		isRecording = true;
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Returns once the file is complete.
	 */
	public void stop() {
		isRecording = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The peak amplitude read since the last call, 0 to 32768.
	 */
	public int getMaxAmplitude() {
		int amplitude = maxAmplitude;
		maxAmplitude = 0;
		return amplitude;
	}

	@Override
	public void run() {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		short[] samples = new short[bufferSize / 2];
		ByteBuffer bytes = ByteBuffer.allocate(bufferSize).order(ByteOrder.LITTLE_ENDIAN);
		try {
			audioRecord.startRecording();
			RandomAccessFile file = new RandomAccessFile(path, "rw");
			file.setLength(0);
			// The header's sizes are known at the end: room for it first.
			file.write(new byte[44]);
			int dataSize = 0;
			while (isRecording) {
				int count = audioRecord.read(samples, 0, samples.length);
				if (count < 0) {
					break;
				}
				bytes.clear();
				for (int i = 0; i < count; i++) {
					maxAmplitude = Math.max(maxAmplitude, Math.abs(samples[i]));
					bytes.putShort(samples[i]);
				}
				file.write(bytes.array(), 0, bytes.position());
				dataSize += bytes.position();
			}
			audioRecord.stop();
			ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
			header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
					.putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
					.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
			file.seek(0);
			file.write(header.array());
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		audioRecord.release();
	}
}
