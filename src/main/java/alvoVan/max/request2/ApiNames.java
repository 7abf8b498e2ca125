package alvoVan.max.request2;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the HTTP interfaces by interfaceId, for the request log.
 */
public class ApiNames {
	private static final Map<Integer, String> names = new HashMap<Integer, String>();
	static {
		names.put(4145, "RegTime");
		names.put(4160, "UserInfo");
		names.put(4192, "ContactList2");
		names.put(4208, "ContactList");
		names.put(4432, "ContactsCount");
		names.put(4448, "Login");
		names.put(4544, "CallBack");
		names.put(4640, "MoneyInfo");
		names.put(4641, "ActivityInfo");
		names.put(4656, "BusinessList");
		names.put(4672, "PayItems");
		names.put(4848, "BindPc");
		names.put(4896, "AccountInfo");
		names.put(4976, "VcardList");
		names.put(4992, "FriendSearch");
		names.put(5008, "AccountCreate");
		names.put(5024, "AccountQuery");
		names.put(5040, "Config");
		names.put(5072, "FriendsSync");
		names.put(5168, "Batch");
		names.put(5248, "Json");
		names.put(5456, "PluginList");
		names.put(5520, "Giving");
		names.put(5632, "AccountQuery2");
		names.put(5648, "AccountQuery2");
		names.put(5664, "NewsPic");
		names.put(5712, "SaveMoney");
		names.put(5696, "MessageBatch");
		names.put(5761, "Pay");
		names.put(5856, "Qq");
	}

	public static String getName(int interfaceId) {
		String name = names.get(interfaceId);
		return name == null ? String.valueOf(interfaceId) : name;
	}
}
