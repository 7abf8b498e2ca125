package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.model.AppConfig;
import com.talretor.hb.app.session.ServerConfig;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Saves the logged-in account's nickname ("nn") on the server; answers the handler with 4736.
 */
public class EditNameResponse extends BaseRequest {
	private final String nickname;

	public EditNameResponse(Handler handler, String nickname) {
		this.handler = handler;
		this.nickname = nickname;
		this.serviceId = 6;
		this.cmdId = "0011";
		this.interfaceId = 4736;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&nn=" + Codec.encode(nickname)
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

	public String getNickname() {
		return nickname;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
