/*
 * Fetches a business list from the main server and parses the XML reply into NumberItem entries.
 * The constructor sets ids, token-based device info and URLs. buildParams puts everything in the
 * query string. parseResponse reads responseBody into fields, and getBusinesses exposes the
 * collected list.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BusinessListRequest extends BaseRequest {

	private String account;
	private String description;
	private String phone;
	private String levelMoney;
	private String presentMoney;
	private String userLevel;
	private String userLevelNum;
	private String text;
	private ArrayList<NumberItem> businesses;

	public BusinessListRequest(Handler handler) {
		this.handler = handler;
		serviceId = 8;
		cmdId = "0010";
		// Device token and push token are joined with a comma and passed through encodeParams; the
		// encrypted device info used by the user-server requests is not used here.
		deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		interfaceId = 4656;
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
		sb.append("si=").append(serviceId).append("&");
		sb.append("cd=").append(cmdId).append("&");
		sb.append("ap=").append(deviceInfo).append("&");
		// vi is a fixed literal here, not AppConfig.getAppId() as in the user-server requests.
		sb.append("vi=").append("608360000");
		query = sb.toString();
	}

	@Override
	protected void parseResponse() {

		StringReader stringReader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stringReader);
			int eventType = parser.getEventType();
			// Makes a single pass over the pull events. The response tag sets the error and
			// account attributes. Each busi tag adds one NumberItem to the list opened by the
			// business tag. Each TEXT event overwrites text, so only the last text node is kept.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						if ("response".equalsIgnoreCase(tagName)) {
							String error = parser.getAttributeValue("", "error");
							// A missing or empty error attribute leaves errCode unchanged. A
							// non-numeric one makes Integer.parseInt throw NumberFormatException
							// out of this method.
							if(error!=null && !"".equals(error)){
								errCode = Integer.parseInt(error);
							}
							description = parser.getAttributeValue("", "description");
							account = parser.getAttributeValue("", "account");
							phone = parser.getAttributeValue("", "phone");
							levelMoney = parser.getAttributeValue("", "levelmoney");
							userLevel = parser.getAttributeValue("", "userLevel");
							presentMoney = parser.getAttributeValue("", "presentmoney");
							userLevelNum = parser.getAttributeValue("", "userlevelnum");
						} else if ("business".equalsIgnoreCase(tagName)) {
							// The list is created only when a "business" tag appears. Without one,
							// getBusinesses returns null.
							if (businesses == null) {
								businesses = new ArrayList<NumberItem>();
							}
						} else if ("busi".equalsIgnoreCase(tagName)) {
							NumberItem number = new NumberItem();
							number.setBusiId(parser.getAttributeValue("", "busiid"));
							number.setBusiName(parser.getAttributeValue("", "businame"));
							number.setIsSub(parser.getAttributeValue("", "issub"));
							// The expiry value is read from the attribute spelled "exiredate".
							number.setExpireDate(parser.getAttributeValue("", "exiredate"));
							businesses.add(number);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.TEXT:
						text = parser.getText();
						break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
            // Malformed XML sets errCode to -102. An IOException only prints the trace and leaves
            // errCode as parsed so far.
            errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<NumberItem> getBusinesses() {
		return businesses;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
