// Stand-in server answers for the personal centre: nickname (si 6/0011, request 4736) and password change (6/0010, 4768).
package standin;

import static standin.StandInServer.xml;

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
	}
}
