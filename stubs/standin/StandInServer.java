// Stand-in for the app's own servers: the HTTP XML API of alvoVan.max.request2 and the JSON IM socket of alvoVan.max.connection, on 127.0.0.1, and the SMS gateway of one-key registration.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talretor.hb.app.util.DesCipher;
import com.talretor.hb.app.util.InfoHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One stand-in for the HTTP API and the IM socket. Each HTTP request is dispatched by its "si/cd" pair (or
 * "name:NAME" when it has no si) through {@link #ANSWERS}; other areas add cases with {@link #add}. Answers are
 * built from what was sent: accounts registered here (6/0017) log in with their password (6/0020), a wrong
 * password gets -1001 and an unknown account -1003; what is stored here (QQ, contacts) comes back. Payment
 * answers unpaid unless a test calls {@link #setPaid}.
 * <p>
 * Start: {@code StandInServer.start(httpPort, imPort)} (0 picks a free port) or {@code main [httpPort [imPort]]}
 * (default 8080 8090).
 */
public class StandInServer {

	/** One answer: the XML (or JSON) body, or null for 404. */
	public interface Answer {
		String answer(Request request) throws Exception;
	}

	/** A registered account and what was stored for it. */
	public static class Account {
		public String account;
		public String password;
		public String phone = "";
		public String nickname = "";
		public String qq = "";
		public long regTime = System.currentTimeMillis();
		/** Backed-up contacts: {last name, first name, phone}. */
		public List<String[]> contacts = new ArrayList<String[]>();
		/** Values other answers store. */
		public Map<String, String> values = new ConcurrentHashMap<String, String>();
	}

	/** One HTTP request: its path and its parameters (query and form body). */
	public static class Request {
		public final String path;
		public final Map<String, String> params;
		/** The raw body of a POST (an uploaded file). */
		public byte[] body = new byte[0];
		final StandInServer server;

		Request(StandInServer server, String path, Map<String, String> params) {
			this.server = server;
			this.path = path;
			this.params = params;
		}

		public String param(String key) {
			String value = params.get(key);
			return value == null ? "" : value;
		}

		/** The parameter as the app's Codec made it: Base64 undone, and the DES cipher if it was used. */
		public String decoded(String key) {
			return decode(param(key));
		}

		/** The account named in "ap" ("account,password"), if the password matches; else null. */
		public Account account() {
			String[] ap = decoded("ap").split(",", -1);
			Account account = ACCOUNTS.get(ap[0]);
			return account != null && ap.length > 1 && ap[1].equals(account.password) ? account : null;
		}

		public int httpPort() {
			return server.http.getAddress().getPort();
		}

		public int imPort() {
			return server.im.getLocalPort();
		}
	}

	public static final Map<String, Answer> ANSWERS = new ConcurrentHashMap<String, Answer>();
	public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<String, Account>();
	/** Files stored here (uploaded voice), served by their path. */
	public static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();
	/** Statistics reported through 34/0001: "batchID pc". */
	public static final List<String> REPORTS = new ArrayList<String>();
	/** The number registration SMSes go to, and the accounts they registered by their token. */
	public static final String SMS_GATEWAY = "10690000";
	static final Map<String, Account> SMS_TOKENS = new ConcurrentHashMap<String, Account>();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static int nextAccount = 10000001;
	private static boolean paid = false;

	private final HttpServer http;
	private final ServerSocket im;
	private final Map<String, Socket> online = new ConcurrentHashMap<String, Socket>();

	public static void add(String key, Answer answer) {
		ANSWERS.put(key, answer);
	}

	/** Only a test's own call may mark payments as paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	static boolean isPaid() {
		return paid;
	}

	public static String xml(int error, String description, String attributes, String inner) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response error=\"" + error + "\" description=\""
				+ escape(description) + "\"" + (attributes == null ? "" : " " + attributes) + ">"
				+ (inner == null ? "" : inner) + "</response>";
	}

	public static String attr(String name, Object value) {
		return name + "=\"" + escape(String.valueOf(value)) + "\" ";
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static String decode(String value) {
		String text;
		try {
			text = new String(Base64.getUrlDecoder().decode(value.replace('+', '-').replace('/', '_')), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return value;
		}
		if (text.contains("\uFFFD") || !text.matches("[\\P{Cc}]*")) {
			return value;
		}
		if (text.length() > 0 && text.length() % 16 == 0 && text.matches("[0-9a-f]+")) {
			try {
				return DesCipher.getInstance().decrypt(text);
			} catch (Exception e) {
				return text;
			}
		}
		return text;
	}

	static Account byPhone(String phone) {
		for (Account a : ACCOUNTS.values()) {
			if (phone.equals(a.phone)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * The SMS gateway at {@link #SMS_GATEWAY}: a registration SMS ("...#reg,t=..,vi=..,tk=TOKEN") from a phone
	 * registers that phone (or finds its account) under the token.
	 */
	public static void receiveSms(String phone, String body) {
		Matcher m = Pattern.compile("#reg,.*tk=([^,]+)").matcher(body);
		if (m.find()) {
			Account a = byPhone(phone);
			SMS_TOKENS.put(m.group(1), a != null ? a : register(phone));
		}
	}

	static Account register(String phone) {
		Account account = new Account();
		synchronized (StandInServer.class) {
			account.account = String.valueOf(nextAccount++);
		}
		account.password = String.valueOf(100000 + RANDOM.nextInt(900000));
		account.phone = phone;
		ACCOUNTS.put(account.account, account);
		return account;
	}

	static {
		DiscoverAnswers.register();
		ChannelAnswers.register();
		PersonalAnswers.register();
		CallAnswers.register();
		FriendAnswers.register();
		CarrierAnswers.register();
		ContactAnswers.register();
		MessageAnswers.register();
		LogAnswers.register();
		// pages the app's settings name: the 360 store APK (AppConstants) and the network analysis's web check ("/")
		FILES.put("/com.qihoo.appstore_120000015.apk", "com.qihoo.appstore stand-in".getBytes(StandardCharsets.UTF_8));
		add("name:null", r -> "/".equals(r.path) && r.params.isEmpty() ? "<html><head><title>示例通</title></head><body>网页正常</body></html>" : null);
		// auto / phone registration: a new account and its password
		add("6/0017", r -> {
			Account a = register(r.param("pn"));
			return xml(0, "", attr("account", a.account) + attr("pwd", a.password), null);
		});
		// login: server list (1 call server, 3 chat server), profile, balance, the offer wall's plug-in (ad_sdk)
		add("6/0020", r -> {
			String[] ap = r.decoded("ap").split(",", -1);
			Account a = ACCOUNTS.get(ap[0]);
			if (a == null) {
				return xml(-1003, "账号错误", null, null);
			}
			if (ap.length < 2 || !ap[1].equals(a.password)) {
				return xml(-1001, "密码错误", null, null);
			}
			String host = "127.0.0.1";
			return xml(0, "", attr("userLevel", 0) + attr("leavemoney", paid ? 1 : 0) + attr("accountid", a.account)
					+ attr("phone", a.phone) + attr("nickName", a.nickname) + attr("headimg", ""),
					"<server " + attr("type", 1) + attr("md", host) + attr("mp", r.httpPort()) + attr("sd", host)
							+ attr("sp", r.httpPort()) + "/>"
							+ "<server " + attr("type", 3) + attr("md", host) + attr("mp", r.imPort()) + attr("sd", host)
							+ attr("sp", r.imPort()) + "/>"
							+ "<install updateVersion=\"\" updateUrl=\"\" updateInfo=\"\" pInfo=\"\"/>"
							+ "<plugin " + attr("type", "ad_sdk") + attr("switch", 1) + "/>");
		});
		add("5/0001", ANSWERS.get("6/0020")); // the call server's check, as the login's
		// password recovery for a registered phone (pn): 6/0008 asks, 6/0009 resets and answers the new password
		add("6/0008", r -> byPhone(r.param("pn")) == null ? xml(-1, "该手机号码未注册", null, null)
				: xml(0, "新密码将发到手机" + r.param("pn") + "，是否找回密码？", null, null));
		add("6/0009", r -> {
			Account a = byPhone(r.param("pn"));
			if (a == null) {
				return xml(-1, "该手机号码未注册", null, null);
			}
			a.password = String.valueOf(100000 + RANDOM.nextInt(900000));
			return xml(0, "密码已重置", attr("account", a.account) + attr("pwd", a.password), null);
		});
		// one-key registration settings, whatever the SIM type (st): switched on, by SMS to the gateway's number
		add("6/0018", r -> xml(0, "", attr("switch", 0) + attr("smsentrance", SMS_GATEWAY) + attr("smsexit", SMS_GATEWAY)
				+ attr("regmode", 1), null));
		// the account that the registration SMS carrying this token (tk) registered
		add("6/0301", r -> {
			Account a = SMS_TOKENS.get(r.param("tk"));
			return a == null ? xml(-1, "未收到注册短信", null, null)
					: xml(0, "", attr("account", a.account) + attr("pwd", a.password) + attr("regphone", a.phone), null);
		});
		add("6/0056", r -> {
			Account a = r.account();
			return a == null ? xml(-1001, "密码错误", null, null) : xml(0, "", attr("regTimeMillis", a.regTime), null);
		});
		// balances: nothing is ever paid here; level and points are what a test stored in values
		add("6/0007", r -> {
			Account a = r.account();
			return a == null ? xml(-1001, "密码错误", null, null)
					: xml(0, "", null, "<contentText " + attr("leavemoney", 0) + attr("presentmoney", 0)
							+ attr("totalmoney", 0) + attr("userlevel", a.values.getOrDefault("userlevel", "0"))
							+ attr("jf", a.values.getOrDefault("jf", "0")) + ">账户余额\n话费余额0元</contentText>");
		});
		// QQ number: ct=0 reads it back, otherwise uc is stored
		add("6/0055", r -> {
			Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			if (!"0".equals(r.param("ct"))) {
				a.qq = r.param("uc");
			}
			return xml(0, "", attr("qq", a.qq), null);
		});
		// contacts backup: download and count
		add("19/0002", r -> {
			Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			StringBuilder inner = new StringBuilder();
			for (String[] c : a.contacts) {
				inner.append("<contact ").append(attr("ln", c[0])).append(attr("fn", c[1])).append("><phone ")
						.append(attr("pn", c[2])).append("/></contact>");
			}
			return xml(0, "", null, inner.toString());
		});
		add("19/0003", r -> {
			Account a = r.account();
			return a == null ? xml(-1001, "密码错误", null, null) : xml(0, "", null, "<contacts " + attr("total", a.contacts.size()) + "/>");
		});
		add("34/0001", r -> {
			synchronized (REPORTS) {
				REPORTS.add(r.param("batchID") + " " + r.decoded("pc"));
			}
			return xml(0, "", null, null);
		});
		// 4704 share / invite text for a target type: the link carries the sharing account and the type
		add("7/0017", r -> {
			Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			String link = "http://127.0.0.1:" + r.httpPort() + "/share.do?a=" + a.account + "&type=" + r.param("type");
			return xml(0, "", attr("title", "示例通") + attr("summary", "示例通好友 " + a.account + " 邀请你一起用")
					+ attr("targeturl", link) + attr("imageurl", "http://127.0.0.1:" + r.httpPort() + "/share.png")
					+ attr("textcontent", "分享给好友;好友注册后双方得话费") + attr("content", "示例通好友 " + a.account
					+ " 邀请你一起用" + (r.param("pn").isEmpty() ? "" : "，号码 " + r.param("pn"))) + attr("contentsuffix", " " + link), null);
		});
		// WeChat / Alipay prepay: unpaid
		add("name:handbb_alipay_pay", r -> paid ? xml(0, "", null, null) : xml(-1, "未支付", null, null));
		add("1/0002", r -> paid ? xml(0, "", null, "<notify><out_trade_no>" + escape(r.param("rp") + "-" + System.currentTimeMillis())
				+ "</out_trade_no><total_fee>" + escape(r.param("fee")) + "</total_fee><subject>话费充值</subject><body>"
				+ escape(r.param("desc")) + "</body><notify_url>http://127.0.0.1:" + r.httpPort() + "/notify</notify_url>"
				+ "<service>mobile.securitypay.pay</service><payment_type>1</payment_type><_input_charset>utf-8</_input_charset>"
				+ "<sign>" + escape(r.param("key")) + "</sign><sign_type>RSA</sign_type></notify>")
				: xml(-1, "未支付", null, null));
		// recharge offers (PayTask2), for a known account
		add("8/0012", r -> r.account() == null ? xml(-1001, "密码错误", null, null)
				: xml(0, "", null, "<item " + attr("value", 50) + attr("title", "充50元送10元") + attr("color", "#FF8800")
						+ attr("start", "2014.01.01") + attr("end", "2014.12.31") + attr("id", "501") + "/>"
						+ "<item " + attr("value", 100) + attr("title", "充100元送30元") + attr("color", "#E53935")
						+ attr("start", "2014.01.01") + attr("end", "2014.12.31") + attr("id", "502") + "/>"));
		// recharge card (OrderTask), other cards (PayTask), transfer notice (TransferTask): unpaid
		add("9/0001", r -> paid ? xml(0, "充值卡已提交", null, null) : xml(-1, "充值卡无效，未充值", null, null));
		add("9/0002", r -> paid ? xml(0, "充值已提交", null, null) : xml(-1, "未支付", null, null));
		add("9/0003", r -> paid ? xml(0, "转账已确认", null, null) : xml(-1, "未收到转账", null, null));
		// bank transfer pages (TransAccTask): 17261 the account list, the others a tips text
		add("9/0004", r -> "17261".equals(r.param("id"))
				? xml(0, "", null, "<account " + attr("bank", "工商银行") + attr("name", "示例通") + attr("number", "0000 0000 0000") + "/>")
				: xml(0, "", null, "<key>" + escape("转账方式说明 " + r.param("id")) + "</key>"));
	}

	private StandInServer(int httpPort, int imPort) throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		im = new ServerSocket(imPort, 50, local);
		Thread accept = new Thread(this::acceptIm, "standin-im");
		accept.setDaemon(true);
		accept.start();
	}

	public static StandInServer start(int httpPort, int imPort) throws IOException {
		return new StandInServer(httpPort, imPort);
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getImPort() {
		return im.getLocalPort();
	}

	public void stop() {
		http.stop(0);
		try {
			im.close();
			for (Socket s : online.values()) {
				s.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? Integer.parseInt(args[1]) : 8090);
		System.out.println("stand-in server: http://127.0.0.1:" + server.getHttpPort() + "  im 127.0.0.1:" + server.getImPort());
	}

	static void parseParams(String text, Map<String, String> into) {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	void serve(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parseParams(exchange.getRequestURI().getRawQuery(), params);
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(exchange.getRequestBody());
		if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
			parseParams(new String(body, StandardCharsets.UTF_8), params);
		}
		byte[] file = FILES.get(exchange.getRequestURI().getPath());
		if (file != null) {
			exchange.sendResponseHeaders(200, file.length);
			exchange.getResponseBody().write(file);
			exchange.close();
			return;
		}
		String key = params.containsKey("si") ? params.get("si") + "/" + params.get("cd") : "name:" + params.get("name");
		if (exchange.getRequestURI().getPath().endsWith("/file/do")) {
			key = "file:" + key; // the log upload shares si/cd 2/0001 with the call-back
		}
		Answer answer = ANSWERS.get(key);
		String text = null;
		try {
			Request request = new Request(this, exchange.getRequestURI().getPath(), params);
			request.body = body;
			text = answer == null ? null : answer.answer(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] out = (text == null ? "no answer for " + key : text).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", text != null && text.startsWith("{")
				? "application/json; charset=UTF-8" : "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(text == null ? 404 : 200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}

	// ---- IM socket: UTF-8 JSON frames ending in \0

	void acceptIm() {
		while (!im.isClosed()) {
			try {
				final Socket socket = im.accept();
				Thread t = new Thread(() -> readIm(socket), "standin-im-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	void readIm(Socket socket) {
		String uid = null;
		try {
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0;) {
				if (b != 0) {
					frame.write(b);
					continue;
				}
				JSONObject packet = new JSONObject(new String(frame.toByteArray(), StandardCharsets.UTF_8));
				frame.reset();
				JSONObject parm = packet.optJSONObject("PARM");
				String type = packet.optString("TYPE");
				JSONObject ack = new JSONObject().put("VER", "1.0").put("TYPE", "ack").put("SEQ", packet.optString("SEQ"));
				if ("visit.login".equals(type)) {
					Account a = ACCOUNTS.get(parm.optString("UID"));
					String expected = a == null ? null : InfoHandler.hash(InfoHandler.hash(a.password) + parm.optString("NONCE"));
					if (expected != null && expected.equals(parm.optString("RESP"))) {
						uid = a.account;
						online.put(uid, socket);
						ack.put("CODE", 0).put("PARM", new JSONObject().put("TOKEN", Long.toHexString(RANDOM.nextLong())));
					} else {
						ack.put("CODE", -1001).put("ERR", "密码错误");
					}
				} else if (uid == null) {
					ack.put("CODE", -1).put("ERR", "not logged in");
				} else if ("message.indication".equals(type)) {
					ack.put("CODE", 0);
					Socket to = online.get(parm.optString("TO"));
					if (to != null) {
						send(to, new JSONObject().put("VER", "1.0").put("TYPE", "push.message").put("SEQ", packet.optString("SEQ"))
								.put("PARM", new JSONObject().put("FROM", uid).put("TAG", parm.optString("TAG"))
										.put("TYPE", parm.optString("TYPE")).put("BODY", parm.opt("BODY"))));
					}
				} else {
					ack.put("CODE", 0);
				}
				send(socket, ack);
				if ("visit.logout".equals(type)) {
					break;
				}
			}
		} catch (Exception e) {
			// the client went away
		} finally {
			if (uid != null) {
				online.remove(uid, socket);
			}
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	static void send(Socket socket, JSONObject packet) throws IOException {
		synchronized (socket) {
			OutputStream out = socket.getOutputStream();
			out.write((packet.toString() + "\0").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}
}
