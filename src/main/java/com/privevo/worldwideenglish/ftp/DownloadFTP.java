package com.privevo.worldwideenglish.ftp;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.data.ApplicationData;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The course content server. Each category (module id) has its files in the folder
 * "www root/WorldWideEnglish/<category>/" under the login's home. Address, port, user and password
 * are settings (res/values/settings.xml).
 */
public class DownloadFTP {
	private static final String ROOT = "www root/WorldWideEnglish/";

	public static boolean connect(FTPClient ftpClient, String category) {
		try {
			ftpClient.connect(ApplicationData.getSetting(R.string.ftp_host),
					Integer.parseInt(ApplicationData.getSetting(R.string.ftp_port)));
			if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
				ftpClient.disconnect();
				return false;
			}
			return ftpClient.login(ApplicationData.getSetting(R.string.ftp_user),
					ApplicationData.getSetting(R.string.ftp_password));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Binary transfer of the category's file into downloadedFile; false if it is missing.
	 */
	public static boolean download(FTPClient ftpClient, File downloadedFile, String category, String file) {
		try {
			if (!ftpClient.changeWorkingDirectory(ROOT + category)) {
				return false;
			}
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			ftpClient.enterLocalPassiveMode();
			OutputStream out = new FileOutputStream(downloadedFile);
			try {
				return ftpClient.retrieveFile(file, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Extracts the zip into <storage>/ames/<category>/ (the zip's own folder), then deletes it.
	 * An entry that would land outside that folder fails the whole extraction.
	 */
	public static boolean unzipDelete(File zip, String category) {
		File dir = zip.getParentFile();
		try {
			String base = dir.getCanonicalPath() + File.separator;
			ZipFile zipFile = new ZipFile(zip);
			try {
				for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
					File target = new File(dir, entry.getName());
					if (!target.getCanonicalPath().startsWith(base)) {
						return false;
					}
					if (entry.isDirectory()) {
						target.mkdirs();
						continue;
					}
					target.getParentFile().mkdirs();
					InputStream in = zipFile.getInputStream(entry);
					OutputStream out = new FileOutputStream(target);
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
					}
					out.close();
					in.close();
				}
			} finally {
				zipFile.close();
			}
			return zip.delete();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void disconnect(FTPClient ftpClient, String category) throws IOException {
		ftpClient.logout();
		ftpClient.disconnect();
	}
}
