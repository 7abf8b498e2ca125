/*
 * Fetches the user's registration time, in milliseconds, from an XML reply. The constructor
 * encodes the device info with Codec.encode alone, without Codec.encrypt. buildParams sends that
 * device info with the app ID and user account. parseResponse sets errCode, errMessage and the
 * public registerTime field.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.ActivityLauncher;
import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 注册时间
 */
public class RegTimeRequest extends BaseRequest {
	/**
	 * Stays 0 when the reply has no regTimeMillis attribute or leaves it empty, so 0 means no time
	 * was given.
	 */
	public long registerTime = 0;
	public RegTimeRequest(Handler handler) {
		this.handler = handler;
		this.interfaceId = 4145;
		this.serviceId = 6;
		this.cmdId = "0056";
		this.deviceInfo = Codec.encode(ActivityLauncher.getDeviceInfo());
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getPrimaryUrl();
		backupUrl  = ServerConfig.getBackupUrl();
		serverUrl  = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder params = new StringBuilder();
		params.append("si=").append(serviceId).append("&")
				.append("cd=").append(cmdId).append("&")
				.append("ap=").append(deviceInfo).append("&")
				.append("vi=").append(AppConfig.getAppId()).append("&")
				.append("vc=").append(AppConfig.getUserAccount());
		this.query = params.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parse = Xml.newPullParser();
			parse.setInput(sr);
			int eventType 		= parse.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = "";
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = parse.getName();
					if ("response".equalsIgnoreCase(tagName)) {
						String err = parse.getAttributeValue("", "error");
						if (err != null && err.length() > 0) {
							errCode = Integer.parseInt(err);
						}
						errMessage = parse.getAttributeValue("", "description");
						// The attribute is read three times, and an empty value is skipped. A
						// value such as 1.5e12, or any other non-digit text, makes Long.parseLong
						// throw NumberFormatException, which this method does not catch.
						if (parse.getAttributeValue("", "regTimeMillis") != null && parse.getAttributeValue("", "regTimeMillis").length() > 0) {
							registerTime = Long.parseLong(parse.getAttributeValue("", "regTimeMillis"));
						}
					}
					break;
				default:
					break;
				}
				eventType = parse.next();
			}

		} catch (XmlPullParserException e) {
			// -102 marks malformed XML or a read error.
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		sendRequest();
	}
}
