/*
 * Answers each request from the folder as it is at that moment, so the log is recomputed on every
 * request. Any path other than exactly category/name gives 404. start binds port 0, so the system
 * picks the port, and it must come before stop, since server stays null until start runs.
 */
package com.talmevio.wishsms2x.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the message update server, for runs and tests on this machine. It serves the
 * message files of a folder, one JSON object per category and date in
 * folder/category/yyyyMMdd.json, on 127.0.0.1 at a free port:
 * GET /category/log gives {"yyyyMMdd": {"recordNum": "n", "md5": "hex"}, ...} for the category's
 * files (404 when it has none), with each file's record count and the MD5 of its trimmed text
 * worked out when asked; GET /category/yyyyMMdd.json gives the file. A file named "log" in the
 * category's folder is served as it stands instead, as a server whose stored log no longer
 * matches its files would answer.
 */
public class UpdateServer {

	private final File folder;
	private HttpServer server;

	public UpdateServer(File folder) {
		this.folder = folder;
	}

	/**
	 * Starts listening and returns the base address to hand to WebService.
	 */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
		byte[] body = null;
		if (path.length == 2) {
			File category = new File(folder, path[0]);
			if ("log".equals(path[1]) && !new File(category, "log").isFile()) {
				body = log(category);
			} else if (new File(category, path[1]).isFile()) {
				body = Files.readAllBytes(new File(category, path[1]).toPath());
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private byte[] log(File category) throws IOException {
		File[] files = category.listFiles((dir, name) -> name.endsWith(".json"));
		if (files == null || files.length == 0) {
			return null;
		}
		try {
			JSONObject log = new JSONObject();
			for (File file : files) {
				String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
				JSONObject entry = new JSONObject();
				entry.put("recordNum", String.valueOf(new JSONObject(text).length()));
				entry.put("md5", md5(text));
				log.put(file.getName().replace(".json", ""), entry);
			}
			return log.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
