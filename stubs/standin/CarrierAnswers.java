// Stand-in server answers for the carrier query screens (si 11: 0001 saved carrier 5525, 0002 query SMS text 5526, 0003 save brand 5524) and the VIP business reservation (8/0013, 4688).
package standin;

import static standin.StandInServer.attr;
import static standin.StandInServer.xml;

/** The brand and carrier saved through 11/0003 come back from 11/0001; a reservation is refused unless paid. */
public class CarrierAnswers {
	/** The SMS text each carrier (1 mobile, 2 unicom, 3 telecom) answers for type 1 (balance) and 2 (data). */
	static final String[][] CODES = { { "YE", "CXll" }, { "YE", "1071" }, { "102", "108" } };

	static int carrierOf(String shortNumber) {
		return "10086".equals(shortNumber) ? 1 : "10010".equals(shortNumber) ? 2 : "10001".equals(shortNumber) ? 3 : 0;
	}

	static void register() {
		StandInServer.add("11/0001", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			String carrier = a.values.get("carrier");
			return xml(0, "", attr("province", a.values.getOrDefault("province", "")) + attr("brand", a.values.getOrDefault("brand", ""))
					+ attr("carrier", carrier != null ? carrier : carrierOf(r.decoded("on"))), null);
		});
		StandInServer.add("11/0002", r -> {
			int op = r.param("op").matches("[123]") ? Integer.parseInt(r.param("op")) : 0;
			int type = r.param("type").matches("[12]") ? Integer.parseInt(r.param("type")) : 0;
			if (r.account() == null) {
				return xml(-1001, "密码错误", null, null);
			}
			return op == 0 || type == 0 ? xml(-1, "不支持该运营商", null, null) : xml(0, "", attr("sms", CODES[op - 1][type - 1]), null);
		});
		StandInServer.add("11/0003", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			a.values.put("brand", r.decoded("bd"));
			a.values.put("carrier", String.valueOf(carrierOf(r.decoded("on"))));
			return xml(0, "已保存", null, null);
		});
		StandInServer.add("8/0013", r -> r.account() == null ? xml(-1001, "密码错误", null, null)
				: StandInServer.isPaid() ? xml(0, "", attr("result", "业务" + r.param("id") + "已开通"), null)
						: xml(-1002, "余额不足", attr("result", "余额不足，业务" + r.param("id") + "未开通"), null));
	}
}
