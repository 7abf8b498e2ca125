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
 * Password recovery for the phone number in AppConfig's session key. Asked with 4608, the server
 * answers whether the number can be recovered (the description is the question to confirm); asked
 * with 4624, it resets the password and answers the account and the new password.
 */
public class FindPasswordResponse extends BaseRequest {
	private String account;
	private String password;

	public FindPasswordResponse(Handler handler, int what) {
		this.handler = handler;
		this.serviceId = 6;
		this.cmdId = what == 4624 ? "0009" : "0008";
		this.interfaceId = what;
		this.maxRetries = 1;
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getLoginUrl();
		backupUrl = ServerConfig.getLoginBackupUrl();
		serverUrl = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		query = "cd=" + cmdId + "&si=" + serviceId + "&vi=" + AppConfig.getAppId() + "&pn="
				+ AppConfig.getSessionKey();
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && !"".equals(error)) {
						errCode = Integer.parseInt(error);
					}
					errMessage = parser.getAttributeValue("", "description");
					account = parser.getAttributeValue("", "account");
					password = parser.getAttributeValue("", "pwd");
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
