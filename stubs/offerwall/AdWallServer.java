// Stand-in for the offer wall's ad server (com.norvarel.jifenqiang): list, detail, report and rebate calls, APK and icon files, on 127.0.0.1.
package offerwall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Offers are added by the caller; the server answers from them and from what each account has done
 * (steps rewarded through /rebate, clicks reported through /report).
 */
public class AdWallServer {
	/** One offer. steps: for step 2..4, {days, rebate, minutes}. */
	public static class Offer {
		public int softId, stepType = 272, firstStepMinutes, continuousFlag, downloadType, adType, adZone;
		public String name, packageName, rebate, unit = "积分", brief = "", type = "工具";
		public String[][] steps = new String[0][];
	}

	private final HttpServer server;
	private final Map<Integer, Offer> offers = new LinkedHashMap<Integer, Offer>();
	private final Map<String, List<String>> done = new HashMap<String, List<String>>();
	private final List<String> reports = new ArrayList<String>();
	private String template = "14";

	/** port 0 picks a free port. */
	public AdWallServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Template type of the list: "12", "13", "14" or "31". */
	public synchronized void setTemplate(String type) {
		template = type;
	}

	public synchronized Offer addOffer(int softId, String name, String packageName, String rebate) {
		Offer o = new Offer();
		o.softId = softId;
		o.name = name;
		o.packageName = packageName;
		o.rebate = rebate;
		offers.put(softId, o);
		return o;
	}

	/** Steps of an offer rewarded to an account. */
	public synchronized int finishedSteps(String account, int softId) {
		List<String> times = done.get(account + "/" + softId);
		return times == null ? 0 : times.size();
	}

	/** Reported clicks, as "action softId". */
	public synchronized List<String> reports() {
		return new ArrayList<String>(reports);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		byte[] body;
		String mime = "application/json; charset=utf-8";
		synchronized (this) {
			String account = q.containsKey("upacc") && !q.get("upacc").isEmpty() ? q.get("upacc") : q.get("acc");
			Offer offer = offers.get(toInt(q.get("softId")));
			if (path.equals("/list")) {
				body = list(toInt(q.get("page")), account).getBytes("UTF-8");
			} else if (path.equals("/detail")) {
				body = (offer == null ? "{\"message\":\"应用不存在\"}" : json(offer, account)).getBytes("UTF-8");
			} else if (path.equals("/report")) {
				reports.add(q.get("action") + " " + q.get("softId"));
				body = "{\"code\":0}".getBytes("UTF-8");
			} else if (path.equals("/rebate")) {
				body = rebate(offer, account, toInt(q.get("step"))).getBytes("UTF-8");
			} else if (path.startsWith("/apk/") && (offer = offers.get(toInt(path.substring(5).replace(".apk", "")))) != null) {
				body = apk(offer);
				mime = "application/vnd.android.package-archive";
			} else if (path.startsWith("/img/")) {
				body = png(path.hashCode());
				mime = "image/png";
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
		}
		ex.getResponseHeaders().set("Content-Type", mime);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private String list(int page, String account) {
		List<Offer> all = new ArrayList<Offer>(offers.values());
		int from = Math.max(page - 1, 0) * 10;
		List<Offer> part = all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()));
		List<List<Offer>> groups = new ArrayList<List<Offer>>();
		if (template.equals("12") && page <= 1) {
			groups.add(part.subList(0, Math.min(4, part.size())));
		}
		groups.add(part);
		StringBuilder sb = new StringBuilder("{\"type\":\"" + template + "\",\"currId\":1,\"lists\":[");
		for (int g = 0; g < groups.size(); g++) {
			sb.append(g > 0 ? ",[" : "[");
			for (int i = 0; i < groups.get(g).size(); i++) {
				sb.append(i > 0 ? "," : "").append(json(groups.get(g).get(i), account));
			}
			sb.append(']');
		}
		return sb.append("]}").toString();
	}

	private String rebate(Offer offer, String account, int step) {
		if (offer == null || account == null || account.isEmpty()) {
			return "{\"code\":1,\"message\":\"没有该应用或账号\"}";
		}
		int finished = finishedSteps(account, offer.softId);
		if (step != finished + 1 || step > offer.stepType - 271) {
			return "{\"code\":1,\"message\":\"该步骤不能领取\"}";
		}
		List<String> times = done.get(account + "/" + offer.softId);
		if (times == null) {
			done.put(account + "/" + offer.softId, times = new ArrayList<String>());
		}
		times.add(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		return "{\"code\":0,\"finishedSteps\":" + step + "}";
	}

	private String json(Offer o, String account) {
		String base = address();
		int finished = finishedSteps(account, o.softId);
		List<String> times = done.get(account + "/" + o.softId);
		StringBuilder sb = new StringBuilder("{");
		field(sb, "softId", o.softId).field(sb, "name", o.name).field(sb, "packageName", o.packageName)
				.field(sb, "iconUrl", base + "/img/icon" + o.softId + ".png").field(sb, "brief", o.brief)
				.field(sb, "type", o.type).field(sb, "size", "64KB")
				.field(sb, "howTo", "下载安装后打开体验" + o.firstStepMinutes + "分钟")
				.field(sb, "description", "<p>" + o.name + "</p>")
				.field(sb, "captures", base + "/img/shot" + o.softId + "a.png," + base + "/img/shot" + o.softId + "b.png")
				.field(sb, "downloadUrl", base + "/apk/" + o.softId + ".apk").field(sb, "fileName", o.packageName + ".apk")
				.field(sb, "rebate", o.rebate).field(sb, "unit", o.unit).field(sb, "stepType", o.stepType)
				.field(sb, "finishedSteps", finished).field(sb, "firstStepMinutes", o.firstStepMinutes)
				.field(sb, "firstStepTime", finished > 0 ? times.get(0) : "").field(sb, "continuousFlag", o.continuousFlag)
				.field(sb, "active", 1).field(sb, "downloadType", o.downloadType).field(sb, "adType", o.adType)
				.field(sb, "adZone", o.adZone).field(sb, "currId", 1);
		String[] names = { "secondStep", "thirdStep", "fourthStep" };
		for (int i = 0; i < o.steps.length && i < 3; i++) {
			String time = finished > i + 1 ? times.get(i + 1) : "";
			sb.append(",\"").append(names[i]).append("\":[\"").append(o.steps[i][0]).append("\",\"").append(o.steps[i][1])
					.append("\",\"").append(o.steps[i][2]).append("\",\"").append(time).append("\"]");
		}
		return sb.append('}').toString();
	}

	private AdWallServer field(StringBuilder sb, String key, Object value) {
		sb.append(sb.length() > 1 ? "," : "").append('"').append(key).append("\":");
		if (value instanceof Integer) {
			sb.append(value);
		} else {
			sb.append('"').append(String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return this;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/** An archive naming the package, padded to 64 KB. */
	private static byte[] apk(Offer o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("package.txt"));
		zip.write(o.packageName.getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("classes.dex"));
		byte[] pad = new byte[64 * 1024];
		new Random(o.softId).nextBytes(pad);
		zip.write(pad);
		zip.close();
		return bytes.toByteArray();
	}

	/** A solid 48x48 image. */
	private static byte[] png(int seed) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(new Color(0x404040 | (seed & 0xBFBFBF)));
		g.fillRect(0, 0, 48, 48);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
