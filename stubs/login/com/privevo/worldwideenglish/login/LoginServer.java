package com.privevo.worldwideenglish.login;

import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the login web service. A POST to /login with the form fields username and password
 * of a user in the users file is answered with that user's activities:
 * <activities><activity code="wwe102" /></activities>. Any other method (405), user or password
 * (401) is refused.
 * By hand: java stubs/login/com/privevo/worldwideenglish/login/LoginServer.java 8765 stubs/login/users.xml
 */
public class LoginServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Login web service at http://127.0.0.1:" + server.getAddress().getPort() + "/login");
	}

	/**
	 * Serves /login on the port of 127.0.0.1 (0: a free one, see getAddress().getPort()) from the
	 * users file, until stop(0).
	 */
	public static HttpServer start(int port, File users) throws Exception {
		final NodeList userList = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(users).getElementsByTagName("user");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/login", exchange -> {
			int status = 405;
			String answer = null;
			if (exchange.getRequestMethod().equals("POST")) {
				Map<String, String> form = new HashMap<String, String>();
				for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					String[] pair = field.split("=", 2);
					form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
							pair.length == 2 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
				}
				answer = activities(userList, form.get("username"), form.get("password"));
				status = answer == null ? 401 : 200;
			}
			byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		return server;
	}

	/**
	 * The activities of the user of that name and password, or null when there is none.
	 */
	private static String activities(NodeList userList, String name, String password) {
		for (int i = 0; i < userList.getLength(); i++) {
			Element user = (Element) userList.item(i);
			if (user.getAttribute("name").equals(name) && user.getAttribute("password").equals(password)) {
				StringBuilder answer = new StringBuilder("<activities>");
				NodeList activityList = user.getElementsByTagName("activity");
				for (int j = 0; j < activityList.getLength(); j++) {
					answer.append("<activity code=\"").append(((Element) activityList.item(j)).getAttribute("code")).append("\" />");
				}
				return answer.append("</activities>").toString();
			}
		}
		return null;
	}
}
