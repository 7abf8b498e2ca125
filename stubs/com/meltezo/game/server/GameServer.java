// Stand-in for the game centre's server (com.meltezo.game): a plain HTTP server on 127.0.0.1 answering the module's requests.
package com.meltezo.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves a catalogue of made-up games (g1..gN): featured, ranked and grouped lists, details,
 * APK files built for the asked game, registration, nicknames, install/activation reports with
 * their coins, version checks and recommendations. All state is kept in memory.
 */
public class GameServer {
	static final String[] CATEGORIES = { "休闲", "益智", "动作", "棋牌" };
	static final int BONUS = 5;

	private final int gameCount;
	private HttpServer http;
	private String base;
	private int latestVersion = 1;
	private final Map<String, Map<String, Object>> usersByDevice = new HashMap<String, Map<String, Object>>();
	private final Map<String, Integer> downloads = new HashMap<String, Integer>();
	private final Map<String, Integer> activations = new HashMap<String, Integer>();
	private final Set<String> rewarded = new HashSet<String>();
	private final List<String> reports = new ArrayList<String>();
	private final Map<String, String> installed = new HashMap<String, String>();
	private volatile int cutAt;

	public GameServer(int gameCount) {
		this.gameCount = gameCount;
	}

	/** Starts on 127.0.0.1 at port (0 = any free port); returns the port. */
	public synchronized int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public String getBaseUrl() {
		return base;
	}

	/** A version above the app's makes version checks offer it as an optional update. */
	public synchronized void setLatestVersion(int version) {
		latestVersion = version;
	}

	/** While above 0, APK answers close the connection after that many bytes (a cut download). */
	public void cutApksAt(int bytes) {
		cutAt = bytes;
	}

	public synchronized Map<String, Object> getUser(String deviceId) {
		return usersByDevice.get(deviceId);
	}

	public synchronized List<String> getReports() {
		return new ArrayList<String>(reports);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/apk/")) {
				apk(ex, path.substring(5));
			} else if (path.startsWith("/img/")) {
				byte[] png = png(path.substring(5));
				ex.getResponseHeaders().set("Content-Type", "image/png");
				send(ex, 200, png);
			} else {
				Map<String, String> p = params(ex);
				JSONObject reply = answer(path.substring(1), p);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				send(ex, reply == null ? 404 : 200, reply == null ? new byte[0] : reply.toString().getBytes("UTF-8"));
			}
		} catch (JSONException e) {
			send(ex, 500, new byte[0]);
		}
	}

	synchronized JSONObject answer(String what, Map<String, String> p) throws JSONException {
		JSONObject r = new JSONObject().put("result", 1);
		int page = Math.max(1, toInt(p.get("currPage"), 1));
		int size = Math.max(1, toInt(p.get("pageSize"), 15));
		List<Integer> all = new ArrayList<Integer>();
		for (int i = 1; i <= gameCount; i++) {
			all.add(i);
		}
		if (what.equals("register")) {
			Map<String, Object> u = usersByDevice.get(p.get("deviceId"));
			if (u == null) {
				int n = usersByDevice.size() + 1;
				u = new HashMap<String, Object>();
				u.put("userId", "u" + n);
				u.put("account", "sx" + (10000 + n));
				u.put("nickname", "玩家" + n);
				u.put("coins", 0);
				usersByDevice.put(p.get("deviceId"), u);
			}
			u.put("token", UUID.randomUUID().toString());
			for (Map.Entry<String, Object> e : u.entrySet()) {
				r.put(e.getKey(), e.getValue());
			}
		} else if (what.equals("choiceness")) {
			r.put("games", games(slice(all, page, size)));
		} else if (what.equals("rank")) {
			final Map<String, Integer> counts = "DOWNLOAD".equals(p.get("type")) ? downloads : activations;
			Collections.sort(all, new Comparator<Integer>() {
				@Override
				public int compare(Integer a, Integer b) {
					int d = count(counts, b) - count(counts, a);
					return d != 0 ? d : a - b;
				}
			});
			r.put("games", games(slice(all, page, size)));
		} else if (what.equals("mustplay")) {
			Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
			for (int i : slice(all, page, size)) {
				String c = CATEGORIES[i % CATEGORIES.length];
				if (!groups.containsKey(c)) {
					groups.put(c, new JSONArray());
				}
				groups.get(c).put(game(i));
			}
			JSONArray array = new JSONArray();
			for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
				array.put(new JSONObject().put("name", g.getKey()).put("games", g.getValue()));
			}
			r.put("groups", array).put("currPage", page);
		} else if (what.equals("detail")) {
			int i = index(p.get("gameCd"));
			if (i == 0) {
				return r.put("result", 0);
			}
			JSONObject g = game(i).put("language", "中文").put("date", "2026-0" + (1 + i % 9) + "-1" + i % 10)
					.put("score", 1 + i % 5).put("intro", "游戏" + i + "：" + CATEGORIES[i % CATEGORIES.length] + "类小游戏。")
					.put("bonus", String.valueOf(BONUS)).put("bonusUnit", "淘币")
					.put("noAd", i % 2 == 0).put("noPrivacy", true).put("official", i % 3 == 0)
					.put("screenshots", base + "/img/shot_g" + i + "_1.png," + base + "/img/shot_g" + i + "_2.png");
			r.put("game", g);
		} else if (what.equals("nickname")) {
			Map<String, Object> u = userByAccount(p.get("account"));
			String nick = p.get("nickname");
			if (u == null || nick == null || nick.trim().isEmpty()) {
				return r.put("result", 0);
			}
			u.put("nickname", nick.trim());
		} else if (what.equals("version")) {
			if (latestVersion > toInt(p.get("versionCode"), 0)) {
				r.put("version", latestVersion).put("updateType", 0)
						.put("downloadUrl", base + "/apk/soxan_" + latestVersion + ".apk")
						.put("description", "手闲游戏 v" + latestVersion);
			}
		} else if (what.equals("report")) {
			String appCode = p.get("appCode");
			int state = toInt(p.get("state"), 0);
			reports.add(appCode + ":" + state);
			Map<String, Object> u = usersByDevice.get(p.get("deviceId"));
			if (state == 5) {
				activations.put(appCode, count(activations, index(appCode)) + 1);
				if (u != null && rewarded.add(u.get("userId") + "/" + appCode)) {
					u.put("coins", (Integer) u.get("coins") + BONUS);
				}
			}
			if (u != null) {
				r.put("coins", u.get("coins"));
			}
		} else if (what.equals("recommend")) {
			r.put("games", games(slice(all, 1, 3)));
		} else if (what.equals("installed")) {
			installed.put(p.get("deviceId"), p.get("packages"));
		} else {
			return null;
		}
		return r;
	}

	private Map<String, Object> userByAccount(String account) {
		for (Map<String, Object> u : usersByDevice.values()) {
			if (u.get("account").equals(account)) {
				return u;
			}
		}
		return null;
	}

	static int count(Map<String, Integer> counts, int i) {
		Integer n = counts.get("g" + i);
		return n == null ? 0 : n;
	}

	int index(String gameCd) {
		int i = gameCd != null && gameCd.startsWith("g") ? toInt(gameCd.substring(1), 0) : 0;
		return i >= 1 && i <= gameCount ? i : 0;
	}

	static List<Integer> slice(List<Integer> all, int page, int size) {
		int from = Math.min(all.size(), (page - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	JSONArray games(List<Integer> ids) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i : ids) {
			a.put(game(i));
		}
		return a;
	}

	JSONObject game(int i) throws JSONException {
		return new JSONObject().put("gameCd", "g" + i).put("name", "游戏" + i)
				.put("packageName", "com.soxan.demo.game" + i).put("category", CATEGORIES[i % CATEGORIES.length])
				.put("version", "1." + i % 10).put("size", apkLength(i) / 1024 + "KB")
				.put("iconUrl", base + "/img/g" + i + ".png").put("bannerUrl", base + "/img/banner_g" + i + ".png")
				.put("downloadUrl", base + "/apk/g" + i + ".apk");
	}

	static int apkLength(int i) {
		return 20000 + i * 1000;
	}

	/** An APK-shaped zip naming the asked game's package; Range requests get the rest of it. */
	private void apk(HttpExchange ex, String name) throws IOException {
		String id = name.replace(".apk", "");
		int i = index(id);
		String pkg = i > 0 ? "com.soxan.demo.game" + i : "com.meltezo.game." + id;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(buf);
		zip.putNextEntry(new ZipEntry("AndroidManifest.txt"));
		zip.write(("package=" + pkg + "\n").getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("classes.dex"));
		byte[] body = new byte[apkLength(Math.max(i, 1))];
		for (int k = 0; k < body.length; k++) {
			body[k] = (byte) (k * 31 + pkg.hashCode());
		}
		zip.write(body);
		zip.close();
		byte[] all = buf.toByteArray();
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range != null && range.startsWith("bytes=") ? toInt(range.substring(6).replace("-", ""), 0) : 0;
		if (from == 0 && i > 0) {
			synchronized (this) {
				downloads.put("g" + i, count(downloads, i) + 1);
			}
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if (cutAt > 0) {
			ex.sendResponseHeaders(200, all.length);
			ex.getResponseBody().write(all, 0, cutAt);
			ex.getResponseBody().flush();
			ex.close();
		} else if (from > 0 && from < all.length) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
			byte[] rest = new byte[all.length - from];
			System.arraycopy(all, from, rest, 0, rest.length);
			send(ex, 206, rest);
		} else {
			send(ex, 200, all);
		}
	}

	static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 32; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			body.write(b, 0, n);
		}
		String all = (query == null ? "" : query + "&") + body.toString("UTF-8");
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : all.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs the stand-in on the port given (default 8091) until the process ends. */
	public static void main(String[] args) throws IOException {
		int port = new GameServer(40).start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
		System.out.println("game server on 127.0.0.1:" + port);
	}
}
