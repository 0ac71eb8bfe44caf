/*
 * Plays the Video and Audio lessons of the sample module in Robolectric and checks that the
 * transcript follows playback. Each test sets a duration and seeks by hand, then waits until the
 * timeline's progress and the highlighted sentence row catch up. color builds a row's view afresh
 * to read its sentence colour. assertStopped checks after a pause that the timeline no longer
 * moves.
 */
package com.privevo.worldwideenglish.listactivity;

import static com.privevo.worldwideenglish.Host.openLesson;
import static com.privevo.worldwideenglish.Host.rows;
import static com.privevo.worldwideenglish.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;



import com.privevo.worldwideenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaTranscriptTest {

	@Test
	public void videoPlaysAndHighlightsTheLineReached() throws Exception {
		VideoTranscript screen = openLesson("Video");
		ListView list = rows(screen);
		ImageView image = (ImageView) screen.findViewById(R.id.ivVideoImage);
		LayerDrawable start = (LayerDrawable) image.getDrawable();
		// Before playing, the image holds a layered drawable whose layer 0 is a bitmap 160 pixels
		// wide.
		assertEquals(160, ((BitmapDrawable) start.getDrawable(0)).getBitmap().getWidth());
		ShadowVideoView video = shadowOf(screen.getVideoView());
		// The shadow has no clock: the test moves its position as playback would.
		video.setDuration(9000);
		screen.findViewById(R.id.lVideo).performClick();
		assertTrue(video.getVideoPath().endsWith("/wwe101/Video/video.mp4"));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Once playback starts, the image view's drawable is cleared.
		assertNull(image.getDrawable());
		screen.getVideoView().seekTo(5200);
		ProgressBar timeline = (ProgressBar) screen.findViewById(R.id.pbController);
		// At 5200 of 9000 ms the test expects row 2 to be white as the line reached, and row 1
		// grey.
		waitFor(() -> timeline.getProgress() == 5200 && color(list, 2) == Color.WHITE);
		assertEquals(9000, timeline.getMax());
		assertEquals(Color.GRAY, color(list, 1));
		// MediaController_2 sets the margin to (timeline width − thumb width) × progress / max;
		// with 300 pixels of travel, 300 × 5200 / 9000 gives 173, so any progress above 0 moves it
		// off 0.
		assertTrue(((RelativeLayout.LayoutParams) screen.findViewById(R.id.ivThumb).getLayoutParams()).leftMargin > 0);

		screen.findViewById(R.id.lVideo).performClick();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		// A second click pauses playback and puts the screen's own pause image object back into
		// the view.
		assertSame(screen.getPauseImage(), image.getDrawable());
		assertStopped(screen, timeline);
	}

	@Test
	public void landscapeHidesTheListAndPortraitBringsItBack() throws Exception {
		VideoTranscript screen = openLesson("Video");
		rows(screen);
		View video = screen.findViewById(R.id.lVideo);
		View controller = screen.findViewById(R.id.lController);
		video.performClick();
		// setQualifiers changes the configuration, and onConfigurationChanged is called by hand so
		// that the same screen instance applies it.
		RuntimeEnvironment.setQualifiers("+land");
		screen.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		assertEquals(View.GONE, screen.getListView().getVisibility());
		assertEquals(View.INVISIBLE, controller.getVisibility());
		int height = screen.getWindowManager().getDefaultDisplay().getHeight();
		// In landscape the video is expected to take the display height less 14 pixels; back in
		// portrait it is 208 pixels tall.
		assertEquals(height - 14, video.getLayoutParams().height);

		RuntimeEnvironment.setQualifiers("+port");
		screen.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		assertEquals(View.VISIBLE, screen.getListView().getVisibility());
		assertEquals(View.VISIBLE, controller.getVisibility());
		assertEquals(208, video.getLayoutParams().height);
		// This click toggles playback off again before the test ends.
		video.performClick();
	}

	@Test
	public void audioPlaysUnderItsPlayImageAndStopsWhenLeft() throws Exception {
		AudioTranscript screen = openLesson("Audio");
		ListView list = rows(screen);
		ImageView image = (ImageView) screen.findViewById(R.id.ivVideoImage);
		ShadowVideoView audio = shadowOf(screen.getVideoView());
		audio.setDuration(8000);
		screen.findViewById(R.id.lVideo).performClick();
		assertTrue(audio.getVideoPath().endsWith("/wwe101/Audio/audio.mp3"));
		// Unlike the video, the audio keeps a plain bitmap 160 pixels wide in the image while it
		// plays.
		assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		screen.getVideoView().seekTo(1600);
		ProgressBar timeline = (ProgressBar) screen.findViewById(R.id.pbController);
		// At 1600 of 8000 ms the test expects row 1 to be highlighted.
		waitFor(() -> timeline.getProgress() == 1600 && color(list, 1) == Color.WHITE);

		// Pausing the activity, as leaving the screen does, is expected to pause the player and
		// stop the timeline updates.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
		assertEquals(ShadowVideoView.PAUSE, audio.getCurrentVideoState());
		assertStopped(screen, timeline);
	}

	private static int color(ListView list, int row) {
		// Builds a fresh view with no recycled one, so the colour reflects the adapter's state now
		// and not a view that the list laid out earlier.
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(R.id.tvSentence)).getCurrentTextColor();
	}

	/**
	 * The highlighter has stopped: the timeline no longer follows the position.
	 */
	private static void assertStopped(MediaTranscript screen, ProgressBar timeline) throws Exception {
		// Runs pending messages first, so the baseline is the last progress that was posted before
		// the pause.
		shadowOf(Looper.getMainLooper()).idle();
		int progress = timeline.getProgress();
		screen.getVideoView().seekTo(7500);
		// 700 ms of real time lets any update that still runs post its message; idling then runs
		// it, and the progress must not have moved towards 7500.
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(progress, timeline.getProgress());
	}
}
