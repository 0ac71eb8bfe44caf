/*
 * Opens the "Sliding ball" lesson and checks its rows, where each row's first child is a
 * SlideBallView. It checks how the view draws its path, how a tapped row's ball moves while its
 * audio plays, and how the ball is sized on tablets. The audio durations are registered with
 * ShadowMediaPlayer before the lesson opens. The main looper's clock is then moved on by hand to
 * reach the end of a sound.
 */
package com.privevo.worldwideenglish.listactivity;

import static com.privevo.worldwideenglish.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.player.SlideBallPlayer;
import com.privevo.worldwideenglish.widget.SlideBallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideBallTest {

	private static SlideBallView ball(ListView list, int row) {
		// Each row must be a ViewGroup whose first child is the ball view.
		return (SlideBallView) ((ViewGroup) list.getChildAt(row)).getChildAt(0);
	}

	@Test
	public void rowsDrawTheirPathsWithTheBallAtTheStart() throws Exception {
		SlideBall screen = openLesson("Sliding ball");
		ListView list = rows(screen);
		assertEquals("Sliding ball", text(screen, R.id.tvTitle));
		// The regular expression strips the spaces at the start of each line, so the three
		// sentences compare without their indentation.
		assertEquals("Hello!\nHow are you?\nGoodbye.\n", screen(list, "").replaceAll("(?m)^ +", ""));
		SlideBallView ball = ball(list, 0);
		// The draw calls are recorded by the shadow canvas, so the bitmap only has to exist. The
		// first drawn path is the ball's track.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888));
		ball.draw(canvas);
		Paint paint = shadowOf(canvas).getDrawnPathPaint(0);
		assertEquals(Paint.Style.STROKE, paint.getStyle());
		assertEquals(screen.getResources().getColor(R.color.slide_ball), paint.getColor());
		List<ShadowPath.Point> points = shadowOf(shadowOf(canvas).getDrawnPath(0)).getPoints();
		// 20 frames in 2 lines: a line to each frame
		assertEquals(20, points.stream().filter(p -> p.getType() == ShadowPath.Point.Type.LINE_TO).count());
		// The expected value is the truncated x of the first point, and the delta is 0, so the
		// ball's left must equal it exactly.
		assertEquals((int) points.get(0).getX(), ball.left, 0);
		assertEquals((int) points.get(0).getY(), ball.top, 0);
	}

	@Test
	public void aTappedRowPlaysAndItsBallFollows() throws Exception {
		String dir = Environment.getExternalStorageDirectory() + "/ames/wwe101/Sliding ball/";
		// Without this media info the shadow player has no duration for the file. The two rows
		// last 1000 and 1400 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "hello.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "how_are_you.wav"), new ShadowMediaPlayer.MediaInfo(1400, 0));
		SlideBall screen = openLesson("Sliding ball");
		ListView list = rows(screen);
		// The player is a private field of the screen, so it is read by reflection.
		SlideBallPlayer player = ReflectionHelpers.getField(screen, "player");
		float start0 = ball(list, 0).left, start1 = ball(list, 1).left;
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor(() -> ball(list, 0).left > start0);
		// Tapping another row while the first plays puts the first ball back at its start and
		// keeps the player busy with the new row.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(start0, ball(list, 0).left, 0);
		assertTrue(player.isPlaying());
		waitFor(() -> ball(list, 1).left > start1);
		// the end of the audio
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		// Once the 1400 ms of the second row have passed, its ball returns to the start and
		// playback has stopped.
		waitFor(() -> ball(list, 1).left == start1 && !player.isPlaying());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(player.isPlaying());
		// performPause is private. Calling it stops the playing row and returns its ball to the
		// start.
		ReflectionHelpers.callInstanceMethod(screen, "performPause");
		assertFalse(player.isPlaying());
		assertEquals(start0, ball(list, 0).left, 0);
	}

	@Test
	public void onTabletsTheBallKeepsItsShape() throws Exception {
		// tab_sw 600 dp: at tvdpi 799 px, at xxhdpi 1800 px
		for (String tablet : new String[] { "xlarge-tvdpi", "xlarge-xxhdpi" }) {
			// The qualifiers are set before each lesson opens, so the lesson is built for that
			// screen.
			RuntimeEnvironment.setQualifiers(tablet);
			ViewGroup.LayoutParams size = ball(rows(openLesson("Sliding ball")), 0).getLayoutParams();
			// Height must be width × 80 / 360 with integer division, give or take 1. For example,
			// a width of 720 needs a height of 159 to 161. The qualifier string is the failure
			// message.
			assertEquals(tablet, size.width * 80 / 360, size.height, 1);
		}
	}
}
