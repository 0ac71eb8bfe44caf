package com.privevo.worldwideenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privevo.worldwideenglish.common.NavigationMenuUtils;
import com.privevo.worldwideenglish.listactivity.NavigationMenu1;
import com.privevo.worldwideenglish.viewinfo.ViewInfoNavigationMenu;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * Test helper: runs the host's main looper until a condition holds, and follows the app from one
 * screen to the one it starts.
 */
public class Host {

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	/**
	 * The list screen's rows once its loader has filled it.
	 */
	public static ListView rows(final Activity activity) throws Exception {
		final ListView list = (ListView) activity.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/**
	 * Starts the activity that the given one started last, as the system would.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Puts the sample module wwe101 of stubs/ on storage as its download leaves it, and marks it
	 * downloaded.
	 */
	public static File installSampleModule() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Path from = new File("stubs/ftp/content/wwe101").toPath();
		File to = new File(Environment.getExternalStorageDirectory(), "ames/wwe101");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				String rel = from.relativize(p).toString().replaceFirst("^data/?", "");
				Path target = to.toPath().resolve(rel);
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		NavigationMenuUtils.setMenu2State("wwe101", 103);
		return to;
	}

	/**
	 * From the start: menu 1, the first level, the downloaded sample module, then its lesson of
	 * that name; the lesson's screen.
	 */
	public static <T extends Activity> T openLesson(String lesson) throws Exception {
		installSampleModule();
		Activity menu = Robolectric.buildActivity(NavigationMenu1.class).setup().get();
		ListView list = rows(menu);
		list.performItemClick(list.getChildAt(0), 0, 0);
		menu = next(menu);
		list = rows(menu);
		list.performItemClick(list.getChildAt(0), 0, 0);
		menu = next(menu);
		list = rows(menu);
		for (int i = 0; i < list.getCount(); i++) {
			if (((ViewInfoNavigationMenu) list.getAdapter().getItem(i)).getItemName().equals(lesson)) {
				list.performItemClick(list.getChildAt(i), i, i);
				return next(menu);
			}
		}
		throw new AssertionError("no lesson " + lesson);
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Every text that the view tree shows, one per line, indented by depth.
	 */
	public static String screen(View v, String indent) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(indent).append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				sb.append(screen(g.getChildAt(i), indent + "  "));
			}
		}
		return sb.toString();
	}
}
