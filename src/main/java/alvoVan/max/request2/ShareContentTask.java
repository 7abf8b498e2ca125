package alvoVan.max.request2;

import android.net.Uri;
import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 4704: fetches the share or invite text for one target type ("5" invite by SMS, "6" QQ, "7"
 * Qzone, "8" WeChat, "9" WeChat timeline), with the phone number invited when there is one. The
 * reply's response tag carries title, summary, targeturl, imageurl, textcontent (entries joined by
 * ";"), content and contentsuffix.
 */
public class ShareContentTask extends BaseRequest {

	final String type;
	public String phoneNumber;
	public String title;
	public String summary;
	public String targetUrl;
	public String imageUrl;
	public String textContent;
	public String content;
	public String contentSuffix;

	public ShareContentTask(Handler handler, String type) {
		this(handler, type, null);
	}

	public ShareContentTask(Handler handler, String type, String phoneNumber) {
		this.handler = handler;
		this.type = type;
		this.phoneNumber = phoneNumber;
		serviceId = 7;
		cmdId = "0017";
		interfaceId = 4704;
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
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId).append("&cd=").append(cmdId)
				.append("&ap=").append(Codec.encodeBase64(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken()))
				.append("&vi=").append(AppConfig.getAppId()).append("&type=").append(type);
		if (phoneNumber != null) {
			sb.append("&pn=").append(Uri.encode(phoneNumber));
		}
		query = sb.toString();
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null) {
						errCode = Integer.parseInt(error);
					}
					errMessage = parser.getAttributeValue("", "description");
					title = parser.getAttributeValue("", "title");
					summary = parser.getAttributeValue("", "summary");
					targetUrl = parser.getAttributeValue("", "targeturl");
					imageUrl = parser.getAttributeValue("", "imageurl");
					textContent = parser.getAttributeValue("", "textcontent");
					content = parser.getAttributeValue("", "content");
					contentSuffix = parser.getAttributeValue("", "contentsuffix");
				}
			}
		} catch (Exception e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		sendRequest();
	}
}
