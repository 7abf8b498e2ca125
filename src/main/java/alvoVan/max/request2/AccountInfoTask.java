package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.model.AppConfig;
import com.talretor.hb.app.session.ServerConfig;

import java.io.File;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Uploads the account's avatar picture (4752) as the request body; the answer names the account and the
 * picture's new URL (headimg).
 */
public class AccountInfoTask extends BaseRequest {
	private String account;
	private String avatarUrl;

	public AccountInfoTask(Handler handler, File file, String contentType) {
		this.handler = handler;
		this.serviceId = 6;
		this.cmdId = "0050";
		this.interfaceId = 4752;
		this.bodyFile = file;
		this.bodyContentType = contentType;
		this.requestMode = 2;
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getPrimaryUrl();
		backupUrl = ServerConfig.getBackupUrl();
		serverUrl = ServerConfig.getServerUrl() + "?";
	}

	@Override
	protected void buildParams() {
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&vi=" + AppConfig.getAppId();
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && !"".equals(error)) {
						errCode = Integer.parseInt(error);
					}
					errMessage = parser.getAttributeValue("", "description");
					account = parser.getAttributeValue("", "account");
					avatarUrl = parser.getAttributeValue("", "headimg");
				}
			}
		} catch (Exception e) {
			errCode = -102;
		}
	}

	public String getAccount() {
		return account;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getMessage() {
		return getErrorMessage(errCode);
	}

	@Override
	public void run() {
		sendRequest();
	}
}
