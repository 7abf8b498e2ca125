// Stand-in server answers for the personal centre: nickname (si 6/0011, request 4736), password change (6/0010, 4768), avatar upload (6/0050, 4752), activity page (7/0016, 4641), VIP businesses (8/0010, 4656), their pay items (8/0011, 4672) and redeem codes (6/0057, 5248).
package standin;

import static standin.StandInServer.attr;
import static standin.StandInServer.xml;

import org.json.JSONObject;

/** What is sent is stored on the account named in "ap"; a wrong password gets -1001. */
public class PersonalAnswers {
	static void register() {
		StandInServer.add("6/0011", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			a.nickname = r.decoded("nn");
			return xml(0, "昵称已修改", null, null);
		});
		StandInServer.add("6/0010", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			a.password = r.decoded("np");
			return xml(0, "密码已修改", null, null);
		});
		StandInServer.add("6/0050", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			a.values.put("headimg", "http://127.0.0.1:" + r.httpPort() + "/head/" + a.account + ".png");
			return xml(0, "头像已上传", attr("account", a.account) + attr("headimg", a.values.get("headimg")), null);
		});
		// the activity page: its version goes up with each activity a test adds through values "actversion"
		StandInServer.add("7/0016", r -> {
			StandInServer.Account a = r.account();
			String version = a == null ? "0" : a.values.getOrDefault("actversion", "0");
			return xml(0, "", null, "<version>" + version + "</version><title>活动</title><acttitle>本期活动</acttitle>"
					+ "<url>http://127.0.0.1:" + r.httpPort() + "/activity.html</url><image></image>");
		});
		// VIP businesses: one, not open (no expiry date)
		StandInServer.add("8/0010", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			return xml(0, "", attr("account", a.account), "<business><busi " + attr("busiid", "1001")
					+ attr("businame", "来电显示") + attr("issub", 0) + attr("exiredate", "") + "/></business>");
		});
		// a redeem code is good once, if a test stored it in the account's values as "redeem:CODE"; the answer is JSON
		StandInServer.add("6/0057", r -> {
			StandInServer.Account a = r.account();
			boolean ok = a != null && a.values.remove("redeem:" + r.param("ct")) != null;
			return new JSONObject().put("error", ok ? "1" : a == null ? "-1001" : "0")
					.put("description", ok ? "兑换成功" : a == null ? "密码错误" : "兑换码无效").toString();
		});
		StandInServer.add("8/0011", r -> r.account() == null ? xml(-1001, "密码错误", null, null)
				: xml(0, "", attr("busiid", r.decoded("pc")) + attr("title", "来电显示"),
						"<comments><lable>开通后显示来电号码</lable></comments><payitems>"
								+ "<item " + attr("selected", 0) + attr("value", "m1") + ">1个月 5元</item>"
								+ "<item " + attr("selected", 1) + attr("value", "m3") + ">3个月 12元</item>"
								+ "</payitems><autoitem " + attr("issub", 0) + "/>"));
	}
}
