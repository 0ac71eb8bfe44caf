/*
 * Drives the Speaking lesson in its two modes, the played dialogue ("example") and the mode where
 * the learner records lines ("yours"). open brings the lesson up with every media file given a
 * fixed duration. Background loading runs on a real thread pool, and frames are paused so that
 * only idle moves the main looper's clock. The tests then advance time in multiples of a line's or
 * a recording's length. Row highlighting and the visibility of the record and end layouts show
 * where the dialogue stands. The field speaking is set by open, so every helper that reads it
 * needs open to run first.
 */
package com.privevo.worldwideenglish.listactivity;

import static com.privevo.worldwideenglish.Host.text;
import static com.privevo.worldwideenglish.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.privevo.worldwideenglish.Host;
import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.SpeakingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class SpeakingTest {
	/**
	 * How long each line's audio lasts, and each recording played back.
	 */
	private static final int LINE = 1000, RECORDING = 2500;
	private Speaking speaking;

	/**
	 * From the start to Speaking in one mode; the lesson's audio and the recordings get their
	 * durations.
	 */
	private void open(int mode) throws Exception {
		// A tap of 0 means no mode button is tapped during loading.
		open(mode, 0);
	}

	/**
	 * tap, unless 0, is the mode button tapped while the lesson loads.
	 */
	private void open(int mode, int tap) throws Exception {
		// Each line's scroll queues a task that sleeps 2 s of real time, while the lines here take
		// no real time: those tasks run beside the others rather than before them.
		ExecutorService pool = Executors.newCachedThreadPool();
		// The pool is set before the lesson opens, so tasks queued on the way there also run
		// beside one another.
		ShadowPausedAsyncTask.overrideExecutor(pool);
		Activity start = Host.openLesson("Speaking");
		// Frames (fades, scrolls) follow the clock rather than move it on.
		ShadowChoreographer.setPaused(true);
		File lesson = new File(Host.installSampleModule(), "Speaking");
		// Every file in the lesson folder gets a line's duration. listFiles gives null if the
		// folder is missing, and the loop then throws.
		for (File f : lesson.listFiles()) {
			ShadowMediaPlayer.addMediaInfo(toDataSource(f.getPath()), new MediaInfo(LINE, 0));
		}
		for (int i = 0; i < 4; i++) {
			ShadowMediaPlayer.addMediaInfo(toDataSource(recording(start, i).getPath()), new MediaInfo(RECORDING, 0));
		}
		List<Runnable> loading = new ArrayList<>();
		// With a tap, the loader's tasks are only collected. This keeps the lesson from finishing
		// its load before the tap.
		ShadowPausedAsyncTask.overrideExecutor(tap == 0 ? pool : loading::add);
		// The mode button on the start screen starts Speaking, which next then returns.
		start.findViewById(mode).performClick();
		speaking = Host.next(start);
		if (tap != 0) {
			click(tap);
			ShadowPausedAsyncTask.overrideExecutor(pool);
			// After the tap, the held tasks run on the pool in their queued order.
			loading.forEach(pool::execute);
		}
		// A layout that the screen asks for while the lesson loads waits for its frame, and holds
		// back the loader's answer: the clock goes on a millisecond at a time until it comes.
		waitFor(() -> {
			idle(1);
			return speaking.getListAdapter() != null;
		});
		Host.rows(speaking);
		// Opening is done once the first row is highlighted.
		waitFor(() -> highlighted(0));
	}

	private static File recording(Activity activity, int line) {
		return new File(activity.getCacheDir(), "speaking" + line + ".wav");
	}

	private View row(int i) {
		ListView list = (ListView) speaking.findViewById(android.R.id.list);
		// getView builds a fresh row from the adapter instead of reading an on-screen child, so
		// rows not laid out can be checked too.
		return list.getAdapter().getView(i, null, list);
	}

	private boolean highlighted(int i) {
		// A row counts as the current line when its bottom bubble's background is a LayerDrawable.
		return row(i).findViewById(R.id.ivBubbleBottom).getBackground() instanceof LayerDrawable;
	}

	private boolean shown(int id) {
		return speaking.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void click(int id) {
		speaking.findViewById(id).performClick();
	}

	/**
	 * In steps: a step that ends on a pending frame stops short of the media's later events.
	 */
	private static void idle(int ms) {
		// idle(120) runs steps of 50, 50 and 20 ms, idle(1) runs a single 1 ms step, and idle(0)
		// does nothing.
		for (int i = 0; i < ms; i += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - i)));
		}
	}

	@Test
	public void exampleModePlaysTheDialogue() throws Exception {
		open(R.id.btnModeExample);
		assertEquals("Anna", text(row(0), R.id.tvName));
		// A line's row stays hidden until the dialogue reaches it.
		assertEquals(View.INVISIBLE, row(1).getVisibility());
		idle(LINE);
		assertTrue(highlighted(1) && !highlighted(0));
		assertEquals("Hi Anna, I'm Tom. Nice to meet you.", text(row(1), R.id.tvSentence));
		// The switch pauses playback, so five lines' time later the third row is still hidden. The
		// second tap resumes it.
		click(R.id.btnSwitchPlayer);
		idle(5 * LINE);
		assertEquals(View.INVISIBLE, row(2).getVisibility());
		click(R.id.btnSwitchPlayer);
		idle(LINE);
		assertTrue(highlighted(2));
		// Start over moves the highlight back to the first row at once.
		click(R.id.btnStartOver);
		assertTrue(highlighted(0) && !highlighted(2));
		idle(4 * LINE);
		assertFalse(highlighted(3));
		// Four lines after starting over, the fourth row is shown but no longer highlighted, and
		// the switch button is checked.
		assertEquals(View.VISIBLE, row(3).getVisibility());
		assertTrue(((ToggleButton) speaking.findViewById(R.id.btnSwitchPlayer)).isChecked());
		click(R.id.btnReplay);
		assertTrue(highlighted(0));
	}

	@Test
	public void yoursModeRecordsTheLearnersLines() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// Every read fills the buffer with -20000 and blocks 10 ms, so the level meter can reach
		// 20000, the samples' magnitude.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				Arrays.fill(data, offset, offset + size, (short) -20000);
				LockSupport.parkNanos(10000000);
				return size;
			}
		});
		open(R.id.btnModeYours);
		// The record controls stay hidden during the first line and appear when the second line is
		// reached.
		assertFalse(shown(R.id.lRecord));
		idle(LINE);
		assertTrue(shown(R.id.lRecord) && highlighted(1));
		assertEquals("Say hello and give your name.", text(speaking.findViewById(R.id.iRecordExample), R.id.tvSentence));
		final ProgressBar pbRecord = (ProgressBar) speaking.findViewById(R.id.pbRecord);
		// There are four rounds. Cross discards a take, the sound button plays one back, and each
		// tick accepts one. Every round first records until the meter is full.
		for (int tick : new int[] { R.id.btnCrossRecord, R.id.btnSoundYours, R.id.btnTickRecord, R.id.btnTickRecord }) {
			click(R.id.btnRecord);
			waitFor(() -> {
				idle(100);
				return pbRecord.getProgress() == 20000;
			});
			click(tick);
			// Each of these buttons resets the meter to 0.
			assertEquals(0, pbRecord.getProgress());
			if (tick == R.id.btnCrossRecord) {
				assertFalse(recording(speaking, 1).exists());
			} else if (tick == R.id.btnSoundYours) {
				// A WAV header takes 44 bytes, so a longer file holds recorded samples.
				assertTrue(recording(speaking, 1).length() > 44);
				idle(RECORDING);
				assertFalse(((ToggleButton) speaking.findViewById(R.id.btnSoundYours)).isChecked());
			} else if (!shown(R.id.lStartOverReplayRecord)) {
				assertTrue(highlighted(2) && !shown(R.id.lRecord));
				idle(LINE);
			}
		}
		assertTrue(shown(R.id.lStartOverReplayRecord) && !shown(R.id.lRecord));
		click(R.id.btnReplayRecord);
		// Replay plays the lines again with the recordings, and the record controls stay hidden.
		// The end controls return after both recordings have played.
		idle(LINE + LINE);
		assertTrue(highlighted(1) && !shown(R.id.lRecord));
		idle(RECORDING + RECORDING);
		assertTrue(shown(R.id.lStartOverReplayRecord));
		click(R.id.btnStartOverRecord);
		idle(LINE);
		// Starting over from the end brings back the record controls at the second row after one
		// line.
		assertTrue(shown(R.id.lRecord) && highlighted(1));
	}

	@Test
	public void aModeTappedWhileTheLessonLoadsIsTheOneThatStarts() throws Exception {
		// Example is the button that opens the lesson, but the yours radio button is tapped before
		// loading ends. That later tap is the mode that starts.
		open(R.id.btnModeExample, R.id.rbModeYours);
		idle(LINE);
		assertTrue(SpeakingData.isYours() && shown(R.id.lRecord) && highlighted(1));
		click(R.id.rbModeExample);
		// Switching away and back keeps the yours mode at the second row with its controls shown.
		click(R.id.rbModeYours);
		assertTrue(shown(R.id.lRecord) && highlighted(1));
	}

	@Test
	public void switchingModesPausesOneAndStartsOrResumesTheOther() throws Exception {
		open(R.id.btnModeExample);
		idle(LINE);
		click(R.id.rbModeYours);
		// Yours mode starts from the first row, even though the example dialogue had reached the
		// second.
		assertTrue(SpeakingData.isYours() && highlighted(0));
		idle(LINE);
		assertTrue(shown(R.id.lRecord));
		click(R.id.rbModeExample);
		// Going back to example hides the record controls.
		assertFalse(SpeakingData.isYours() || shown(R.id.lRecord));
		idle(5 * LINE);
		assertTrue(highlighted(0));
		click(R.id.rbModeYours);
		// Returning to yours resumes it at the second row instead of restarting it.
		assertTrue(shown(R.id.lRecord) && highlighted(1));
		click(R.id.btnTickRecord);
		// With the activity paused, five lines' time leaves the dialogue held at the third row,
		// which the tick had reached.
		new Instrumentation().callActivityOnPause(speaking);
		idle(5 * LINE);
		assertTrue(highlighted(2));
	}
}
