package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.PhoneNumberUtil;
import com.talretor.hb.app.util.TextUtil;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Syncs the friend list (5072): sends the accounts of the friends held here and gets back the
 * accounts that are no longer friends (delete) and the current data of the others (vcard).
 */
public class FriendsSyncTask extends BaseRequest {

	private String accounts;
	private ArrayList<String> deleted = new ArrayList<String>();
	private ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();

	public FriendsSyncTask(Handler handler) {
		this.handler = handler;
		interfaceId = 5072;
		serviceId = 21;
		cmdId = "0102";
		deviceInfo = Codec.encode(Codec.encrypt(ActivityLauncher.getDeviceInfo()));
		StringBuilder sb = new StringBuilder();
		List<ContactInfo> friends = new ArrayList<ContactInfo>(MaxApplication.getInstance().friends);
		for (ContactInfo friend : friends) {
			sb.append(sb.length() > 0 ? "," : "").append(friend.account);
		}
		accounts = sb.toString();
		loadServerUrls();
		requestMode = 1;
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getUserPrimaryUrl();
		backupUrl = ServerConfig.getUserBackupUrl();
		serverUrl = ServerConfig.getUserServerUrl() + "?";
	}

	@Override
	protected void buildParams() {
		postBody = "pc=" + encodeParams("accounts:" + accounts);
		query = "cd=" + cmdId + "&si=" + serviceId + "&vi=" + AppConfig.getAppId() + "&vc="
				+ AppConfig.getUserAccount() + "&ap=" + deviceInfo;
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				String tag = parser.getName();
				if ("response".equalsIgnoreCase(tag)) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && !"".equals(error))
						errCode = Integer.parseInt(error);
					errMessage = parser.getAttributeValue("", "description");
				} else if ("delete".equalsIgnoreCase(tag)) {
					deleted.add(parser.getAttributeValue("", "account"));
				} else if ("vcard".equalsIgnoreCase(tag)) {
					// The same fields as a ContactListRequest vcard: groupIndex holds userlevel and
					// remark headimg.
					ContactInfo contact = new ContactInfo();
					String phone = parser.getAttributeValue("", "phone");
					if (phone != null && !"".equals(phone))
						contact.phones.add(PhoneNumberUtil.normalizePhone(phone));
					contact.account = parser.getAttributeValue("", "account");
					String level = parser.getAttributeValue("", "userlevel");
					contact.groupIndex = level == null || "".equals(level) ? -1 : Integer.parseInt(level);
					contact.remark = parser.getAttributeValue("", "headimg") == null ? "" : parser.getAttributeValue("", "headimg");
					contact.name = TextUtil.removeSpaces(parser.getAttributeValue("", "nickname"));
					if (contact.account != null)
						contacts.add(contact);
				}
			}
		} catch (XmlPullParserException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	/** True when the reply holds any change: a deleted friend or a friend's current data. */
	public boolean hasDeletions() {
		return deleted.size() > 0 || contacts.size() > 0;
	}

	public String[] getDeletedNumbers() {
		return deleted.toArray(new String[deleted.size()]);
	}

	public ArrayList<ContactInfo> getContacts() {
		return contacts;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
