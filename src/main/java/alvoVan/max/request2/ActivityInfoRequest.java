/*
 * Fetches the current share activity. buildParams sends the ids, the Base64-encoded device and
 * push tokens, and the app id. parseResponse fills a fresh ShareInfo from the text of the title,
 * acttitle, url and image elements, and reads the version element separately. getActivityInfo and
 * getVersion return the results once the request has run.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.talretor.hb.app.bean.ShareInfo;
import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.db.model.AppConfig;

public class ActivityInfoRequest extends BaseRequest {
	private ShareInfo activityInfo;
	/**
	 * Stays "0" when the response has no version element.
	 */
	private String version = "0";
	
	public ActivityInfoRequest(Handler callback) {
		this.handler = callback;
		this.cmdId = "0016";
		this.serviceId = 7;
		this.interfaceId = 4641;
		this.loadServerUrls();
		this.requestMode = 0;
	}
	
	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getActivityUrl();
		backupUrl = ServerConfig.getActivityBackupUrl();
		serverUrl = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=")
			.append(serviceId)
			.append("&")
			.append("cd=")
			.append(cmdId)
			.append("&")
			.append("ap=")
			.append(Codec.encodeBase64(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken()))
			.append("&")
			.append("vi=")
			.append(AppConfig.getAppId())
			;
		query = sb.toString();
	}

	@Override
	protected void parseResponse() {
		try {
			StringReader sr = new StringReader(responseBody);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			// A new ShareInfo is made for each parse, so elements absent from the response leave
			// ShareInfo's defaults instead of values from an earlier parse.
			activityInfo = new ShareInfo();
			
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCode = parser.getAttributeValue("", "error");
						if (errorCode != null && !"".equals(errorCode)) errCode = Integer.parseInt(errorCode);
						errMessage = parser.getAttributeValue("", "description");
					} else if ("version".equalsIgnoreCase(parser.getName())) {
						// For a text element the parser is advanced once to reach its TEXT event,
						// and the loop's own next() then moves past it. An empty element yields no
						// TEXT event, and a null getText is stored as "".
						eventType = parser.next();
						version = parser.getText() == null ? "" : parser.getText();
					} else if ("title".equalsIgnoreCase(parser.getName())) {
						eventType = parser.next();
						activityInfo.setTitle(parser.getText() == null ? "" : parser.getText());
					} else if ("acttitle".equalsIgnoreCase(parser.getName())) {
						eventType = parser.next();
						activityInfo.setActTitle(parser.getText() == null ? "" : parser.getText());
						// The summary copies the acttitle text, so the response has no separate
						// way to set it.
						activityInfo.setSummary(activityInfo.getActTitle());
					} else if ("url".equalsIgnoreCase(parser.getName())) {
						eventType = parser.next();
						String text = parser.getText();
						// A present url gets "?id=" plus the device token appended, e.g. "/a"
						// becomes "/a?id=<token>"; a null text stays "" with no suffix.
						String url = text == null ? "" : text + "?id=" + AppConfig.getDeviceToken();
						activityInfo.setUrl(url);
					} else if ("image".equalsIgnoreCase(parser.getName())) {
						eventType = parser.next();
						activityInfo.setImage(parser.getText() == null ? "" : parser.getText());
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parser, I/O and null-pointer failures all set -102, and values stored before the
			// failure remain in activityInfo.
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (NullPointerException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}
	
	public ShareInfo getActivityInfo() {
		return activityInfo;
	}
	
	public String getVersion() {
		return version;
	}

	@Override
	public void run() {
		sendRequest();
	}
	
}
