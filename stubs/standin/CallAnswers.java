// Stand-in server answers for calls: the call-back request (si 2/0001, request 4544) and the talk time saved (2/0002, 5712).
package standin;

import static standin.StandInServer.attr;
import static standin.StandInServer.xml;

/**
 * A call-back is placed (0) for a paid account or one still in its free-call trial (the first day
 * after registering); otherwise the balance is too low (-2). An unknown account or a number that is
 * not digits gets an error with its text.
 */
public class CallAnswers {
	/** The free-call trial after registering, as the app counts it down. */
	static final long TRIAL_MILLIS = 24 * 60 * 60 * 1000L;

	static void register() {
		StandInServer.add("2/0001", r -> {
			StandInServer.Account a = r.account();
			if (a == null) {
				return xml(-1001, "密码错误", null, null);
			}
			String numbers = r.decoded("ph");
			if (!numbers.matches("\\d+(,\\d+)*")) {
				return xml(-1, "号码不正确，无法回拨", null, null);
			}
			if (!StandInServer.isPaid() && System.currentTimeMillis() - a.regTime > TRIAL_MILLIS) {
				return xml(-2, "余额不足", null, null);
			}
			a.values.put("lastcallback", numbers);
			return xml(0, "回拨已发起，请注意接听", null, null);
		});
		StandInServer.add("2/0002", r -> {
			StandInServer.Account a = r.account();
			return a == null ? xml(-1001, "密码错误", null, null)
					: xml(0, "", attr("savetime", a.values.getOrDefault("savetime", "0")), null);
		});
	}
}
