package alvoVan.max.request2;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.model.AppConfig;
import com.talretor.hb.app.session.ServerConfig;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Changes the logged-in account's password (4768): the account and its current password go in "ap", the
 * new one in "np".
 */
public class PasswordResetTask extends BaseRequest {
	private final String newPassword;

	public PasswordResetTask(Context context, Handler handler, String newPassword) {
		this.handler = handler;
		this.newPassword = newPassword;
		this.serviceId = 6;
		this.cmdId = "0010";
		this.interfaceId = 4768;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&np=" + encodeParams(newPassword)
				+ "&vi=" + AppConfig.getAppId();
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
				}
			}
		} catch (Exception e) {
			errCode = -102;
		}
	}

	public String getDescription() {
		return getErrorMessage(errCode);
	}

	@Override
	public void run() {
		sendRequest();
	}
}
