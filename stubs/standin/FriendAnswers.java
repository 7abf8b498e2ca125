// Stand-in server answers for free friends (si 21): the friend list (0101, 4208), sync (0102, 5072), search by phone (3302, 4992), add (3303, 5008), blacklist (3304, 5024), the blacklist (3301, 4976), off the blacklist (3305, 5040) and delete (0105, 5648).
package standin;

import static standin.StandInServer.attr;
import static standin.StandInServer.xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each account's friends and blacklist are kept in its values ("friends", "blacklist"), as accounts joined by "|". */
public class FriendAnswers {

	static List<String> list(StandInServer.Account a, String key) {
		String v = a.values.get(key);
		return v == null || v.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(v.split("\\|")));
	}

	static void put(StandInServer.Account a, String key, List<String> accounts) {
		a.values.put(key, String.join("|", accounts));
	}

	/** The value of "name:" in a "name:value|name:value" parameter, or "". */
	static String field(String pc, String name) {
		for (String part : pc.split("\\|")) {
			if (part.startsWith(name + ":")) {
				return part.substring(name.length() + 1);
			}
		}
		return "";
	}

	/** The vcards of the accounts from index from up to (not including) to, those that exist. */
	static String vcards(List<String> accounts, int from, int to) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < Math.min(accounts.size(), to); i++) {
			StandInServer.Account f = StandInServer.ACCOUNTS.get(accounts.get(i));
			if (f != null) {
				sb.append("<vcard ").append(attr("account", f.account)).append(attr("phone", f.phone))
						.append(attr("nickname", f.nickname)).append(attr("userlevel", 0)).append(attr("headimg", "")).append("/>");
			}
		}
		return sb.toString();
	}

	static void register() {
		StandInServer.add("21/0101", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			List<String> friends = list(a, "friends");
			int size = Integer.parseInt(r.param("ps"));
			int page = Integer.parseInt(r.param("pg"));
			return xml(0, "", null, "<list " + attr("totalPage", Math.max(1, (friends.size() + size - 1) / size)) + "/>"
					+ vcards(friends, (page - 1) * size, page * size));
		});
		StandInServer.add("21/0102", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			List<String> friends = list(a, "friends");
			StringBuilder inner = new StringBuilder();
			for (String held : field(r.decoded("pc"), "accounts").split(",")) {
				if (!held.isEmpty() && !friends.contains(held)) {
					inner.append("<delete ").append(attr("account", held)).append("/>");
				}
			}
			return xml(0, "", null, inner.append(vcards(friends, 0, friends.size())).toString());
		});
		StandInServer.add("21/3302", r -> {
			if (r.account() == null) {
				return xml(-1001, "密码错误", null, null);
			}
			StandInServer.Account f = StandInServer.byPhone(field(r.decoded("pc"), "phone"));
			return f == null ? xml(0, "", null, null)
					: xml(0, "", attr("account", f.account) + attr("nickname", f.nickname) + attr("userlevel", 0) + attr("headimg", ""), null);
		});
		StandInServer.add("21/3303", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			String account = field(r.decoded("pc"), "account");
			if (!StandInServer.ACCOUNTS.containsKey(account) || account.equals(a.account)) {
				return xml(-1, "该用户不能添加为好友", null, null);
			}
			List<String> friends = list(a, "friends");
			if (!friends.contains(account)) {
				friends.add(account);
				put(a, "friends", friends);
			}
			return xml(0, "添加好友成功", null, null);
		});
		StandInServer.add("21/3304", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			String account = field(r.decoded("pc"), "account");
			List<String> friends = list(a, "friends");
			friends.remove(account);
			put(a, "friends", friends);
			List<String> blacklist = list(a, "blacklist");
			if (!blacklist.contains(account)) {
				blacklist.add(account);
				put(a, "blacklist", blacklist);
			}
			return xml(0, "已加入黑名单", null, null);
		});
		StandInServer.add("21/3301", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			List<String> blacklist = list(a, "blacklist");
			int size = Integer.parseInt(r.param("ps"));
			int page = Integer.parseInt(r.param("pg"));
			return xml(0, "", null, vcards(blacklist, (page - 1) * size, page * size));
		});
		// "account:x|account:y": each leaves the blacklist
		StandInServer.add("21/3305", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			List<String> blacklist = list(a, "blacklist");
			for (String part : r.decoded("pc").split("\\|")) {
				blacklist.remove(part.substring(part.indexOf(':') + 1));
			}
			put(a, "blacklist", blacklist);
			return xml(0, "已移出黑名单", null, null);
		});
		StandInServer.add("21/0105", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			List<String> friends = list(a, "friends");
			if (!friends.remove(field(r.decoded("pc"), "account"))) {
				return xml(-1, "该用户不是您的好友", null, null);
			}
			put(a, "friends", friends);
			return xml(0, "删除好友成功", null, null);
		});
	}
}
