// Stand-in server answers for the discover tab: the plug-in list (si 33/0001, request 5456) and the top list (33/0002, request 5457).
package standin;

import static standin.StandInServer.attr;
import static standin.StandInServer.xml;

/**
 * The plug-in list names, as type-2 tiles with full class names, the screens that nothing else in the app
 * opens, then one dex plug-in; kind "3" (the about screen) gets only the dex plug-in, the help pages. The top list
 * holds web apps, whose page is "name=web".
 */
public class DiscoverAnswers {
	static final String PACKAGE = "com.talretor.hb.app";
	/** Screens reached only through the plug-in list: {class, title}. */
	static final String[][] SCREENS = {
			{ "com.meltezo.game.ui.WelcomeActivity", "游戏中心" },
			{ "com.norvarel.jifenqiang.JiFenQiangActivity", "积分墙" },
			{ "com.talretor.hb.app.ui.activity.MyBookShelfActivity", "我的书架" },
			{ "com.talretor.hb.app.ui.activity.NewestDiscountApp", "最新优惠" },
			{ "com.talretor.hb.app.ui.activity.HBPrettyPic", "美图" },
			{ "com.talretor.hb.app.ui.activity.FindTreasureSettingActivity", "寻宝设置" },
			{ "com.talretor.hb.app.ui.activity.HBLotteryWebView", "彩票" },
			{ "com.talretor.hb.app.ui.activity.HBCxllActivity", "查询话费流量" },
			{ "com.talretor.hb.app.ui.Qihoo360Activity", "360手机助手" },
			{ "com.talretor.hb.app.ui.activity.SpringTransportApp", "抢票神器" },
			{ "com.talretor.hb.app.ui.activity.BuyTicketActivity", "快速订票" },
			{ "com.talretor.hb.app.ui.activity.DirectDialingActivity", "直拨电话" },
			{ "com.talretor.hb.app.ui.fill.HBTransAccApp", "银行转账" },
			{ "com.talretor.hb.app.ui.activity.ContactsBackUpApp", "通讯录备份" },
			{ "com.talretor.hb.app.ui.activity.InviteFriendApp", "邀请好友" },
			{ "com.talretor.hb.app.ui.activity.SecretaryActivity", "贴心小秘书" },
			{ "com.talretor.hb.app.ui.activity.HBSkinSetting", "皮肤设置" },
	};

	static void register() {
		StandInServer.add("33/0001", r -> {
			StringBuilder sb = new StringBuilder();
			if ("3".equals(r.param("kind"))) {
				sb.append(plugin("help", "帮助", "", "1", 1));
			} else {
				for (int i = 0; i < SCREENS.length; i++) {
					sb.append(plugin("screen" + i, SCREENS[i][1], SCREENS[i][0], "2", i + 1));
				}
				sb.append(plugin("help", "帮助", "", "1", SCREENS.length + 1));
			}
			return xml(0, "", null, sb.toString());
		});
		StandInServer.add("33/0002", r -> xml(0, "", null, "<cooperative " + attr("actionid", "hb_web")
				+ attr("maintitle", "话费充值") + attr("title", "充值优惠") + attr("icon", "")
				+ attr("urladdress", "http://127.0.0.1:" + r.httpPort() + "/web?name=web") + attr("sortnum", 1) + "/>"));
		StandInServer.add("name:web", r -> "<html><head><title>话费充值</title></head><body>充值优惠</body></html>");
	}

	static String plugin(String id, String name, String className, String type, int sort) {
		return "<plugin " + attr("id", id) + attr("name", name) + attr("main_name", className)
				+ attr("package_name", PACKAGE) + attr("app_type", type) + attr("description", name + "暂时无法打开")
				+ attr("icon_url", "") + attr("expire_date", "2099-12-31") + attr("sort_num", sort) + "/>";
	}
}
