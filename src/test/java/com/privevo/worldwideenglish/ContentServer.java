package com.privevo.worldwideenglish;

import com.privevo.worldwideenglish.data.ApplicationData;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.ftplet.UserManager;

import java.io.File;

/**
 * Stand-in for the course's content server: Apache FtpServer on 127.0.0.1 at a free port, serving
 * target/ftp (built from stubs/ftp/content by generate-test-resources) to the user and password of
 * the app's settings, and the app pointed at its port. Start it once the app runs (in a test).
 */
public class ContentServer {
	private static FtpServer sServer = null;

	public static void start() throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(0);
		Listener listener = listenerFactory.createListener();
		serverFactory.addListener("default", listener);

		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName(ApplicationData.getSetting(R.string.ftp_user));
		user.setPassword(ApplicationData.getSetting(R.string.ftp_password));
		user.setHomeDirectory(new File("target/ftp").getAbsolutePath());
		users.save(user);
		serverFactory.setUserManager(users);

		sServer = serverFactory.createServer();
		sServer.start();
		ApplicationData.setAppDataString("ftp_port", String.valueOf(listener.getPort()));
	}

	public static void stop() {
		if (sServer != null) {
			sServer.stop();
			sServer = null;
		}
	}
}
