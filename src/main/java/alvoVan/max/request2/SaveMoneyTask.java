package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.model.AppConfig;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * The talk time the logged-in account has saved by calling through the app (5712): answer
 * attribute "savetime", in seconds.
 */
public class SaveMoneyTask extends BaseRequest {
	private String saveTime;

	public SaveMoneyTask(Handler handler) {
		this.handler = handler;
		this.serviceId = 2;
		this.cmdId = "0002";
		this.interfaceId = 5712;
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		loadServerUrls();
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
					saveTime = parser.getAttributeValue("", "savetime");
				}
			}
		} catch (Exception e) {
			errCode = -102;
		}
	}

	/** Seconds saved, or null when the answer had none. */
	public String getSaveTime() {
		return saveTime;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
