// Stand-in server answers for messages: the push message batch (si 34/0002, request 5696) and the chat voice upload (32/0001).
package standin;

import static standin.StandInServer.attr;
import static standin.StandInServer.escape;
import static standin.StandInServer.xml;

/**
 * Push messages queued for an account with {@link #queue} are handed out once, in the next batch the
 * account fetches, with a new session id. An uploaded voice file is kept under /voice/N.amr and its
 * address answered as &lt;fileloc url=".."/&gt;.
 */
public class MessageAnswers {
	private static int nextFile = 1;
	private static int nextBatch = 1;

	/**
	 * Queues one push message: show type (show / notice / alert), its category key, title, text and link.
	 * Returns the batch id the app reports back as "arrived".
	 */
	public static String queue(String account, String type, String key, String summary, String text, String url) {
		StandInServer.Account a = StandInServer.ACCOUNTS.get(account);
		String batchId;
		synchronized (MessageAnswers.class) {
			batchId = "b" + nextBatch++;
		}
		synchronized (a) {
			String pending = a.values.getOrDefault("pushes", "");
			a.values.put("pushes", pending + "<msg " + attr("type", type) + attr("key", key) + attr("batchid", batchId)
					+ attr("summary", summary) + attr("url", url) + ">" + escape(text) + "</msg>");
		}
		return batchId;
	}

	static void register() {
		StandInServer.add("34/0002", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			String pending;
			synchronized (a) {
				pending = a.values.getOrDefault("pushes", "");
				a.values.remove("pushes");
			}
			return xml(0, "", attr("sessionid", Long.toHexString(System.nanoTime())), pending);
		});
		StandInServer.add("32/0001", r -> {
			if (r.account() == null || r.body.length == 0) {
				return xml(-1001, "上传失败", null, null);
			}
			String path;
			synchronized (MessageAnswers.class) {
				path = "/voice/" + nextFile++ + ".amr";
			}
			StandInServer.FILES.put(path, r.body);
			return xml(0, "", null, "<fileloc " + attr("url", "http://127.0.0.1:" + r.httpPort() + path) + "/>");
		});
	}
}
