package com.privevo.worldwideenglish.common;

import android.os.Environment;

import java.io.File;

/**
 * Folders and files of the downloaded modules, under <storage>/ames/.
 */
public class SDCardIO {

	public static void checkDir(String path) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
	}

	/**
	 * The file <storage>/ames/<category>/<name>; its folder must exist.
	 */
	public static File createFile(String category, String name) {
		return new File(Environment.getExternalStorageDirectory() + "/ames/" + category, name);
	}
}
