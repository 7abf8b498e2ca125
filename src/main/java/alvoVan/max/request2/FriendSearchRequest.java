package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Looks up the user registered with a mobile number (4992). A found user comes back as the
 * response's account, nickname, userlevel and headimg.
 */
public class FriendSearchRequest extends BaseRequest {

	private String phoneToken;
	private String account;
	private String nickname = "";
	private String remark = "";
	private int groupIndex = -1;

	public FriendSearchRequest(Handler handler, String phone) {
		this.handler = handler;
		cmdId = "3302";
		serviceId = 21;
		interfaceId = 4992;
		deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		phoneToken = encodeParams("phone:" + phone);
		maxRetries = 0;
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getAccountDomain();
		backupUrl = ServerConfig.getAccountBackupDomain();
		serverUrl = ServerConfig.getAccountPath() + "?";
	}

	@Override
	protected void buildParams() {
		query = "cd=" + cmdId + "&si=" + serviceId + "&vi=608360000&vc=" + AppConfig.getUserAccount()
				+ "&ap=" + deviceInfo + "&pc=" + phoneToken;
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && !"".equals(error))
						errCode = Integer.parseInt(error);
					errMessage = parser.getAttributeValue("", "description");
					account = parser.getAttributeValue("", "account");
					if (parser.getAttributeValue("", "nickname") != null)
						nickname = parser.getAttributeValue("", "nickname");
					if (parser.getAttributeValue("", "headimg") != null)
						remark = parser.getAttributeValue("", "headimg");
					String level = parser.getAttributeValue("", "userlevel");
					if (level != null && !"".equals(level))
						groupIndex = Integer.parseInt(level);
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

	public boolean isFound() {
		return account != null && !"".equals(account);
	}

	public String getAccount() {
		return account;
	}

	public String getNickname() {
		return nickname;
	}

	public int getGroupIndex() {
		return groupIndex;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
