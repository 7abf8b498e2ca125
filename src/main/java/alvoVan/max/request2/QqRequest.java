/*
 * Looks up a QQ value for a user code and reads it, with the error code and description, from an
 * XML reply. Its URLs come from ServerSettings rather than ServerConfig. The constructor passes
 * the device and push token pair through encodeParams. buildParams sends that pair with the user
 * code and content type, both appended as given. getQq returns what parseResponse stored.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.settings.ServerSettings;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QqRequest extends BaseRequest {
	/**
	 * Null until a response element is parsed. After that it is never null, because orEmpty maps a
	 * missing attribute to an empty string.
	 */
	private String qq;
	public String userCode;
	public String contentType;
	private String orEmpty(String str){
		return str==null?"":str;
	}
	public QqRequest(Handler handler,  String userCode, String contentType) {
		this.handler        = handler;
		this.serviceId      = 6;
		this.cmdId          = "0055";
		this.userCode = userCode;
		this.contentType    = contentType;
		this.deviceInfo  = encodeParams(AppConfig.getDeviceToken()+","+AppConfig.getPushToken());
		this.interfaceId    = 5856;
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerSettings.qqPrimaryUrl;
		backupUrl  = ServerSettings.qqBackupUrl;
		serverUrl  = ServerSettings.qqBaseUrl+"?";
	}

	@Override
	protected void buildParams() {
		StringBuilder params = new StringBuilder();
		params.append("si=").append(serviceId).append("&")
				.append("cd=").append(cmdId).append("&")
				.append("uc=").append(userCode).append("&")
				.append("vi=").append(AppConfig.getAppId()).append("&")
				.append("ap=").append(deviceInfo).append("&")
				.append("ct=").append(contentType);
		this.query = params.toString();
	}
	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parse = Xml.newPullParser();
			parse.setInput(sr);
			int eventType = parse.getEventType();
			String err;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = "";
				switch (eventType) {
					case XmlPullParser.START_TAG:
						tagName = parse.getName();
						if ("response".equalsIgnoreCase(tagName)) {
							// orEmpty turns a missing error into an empty string, so both cases
							// skip parseInt and keep the previous errCode. A non-numeric value
							// throws NumberFormatException, which this method does not catch.
							err = orEmpty(parse.getAttributeValue("", "error"));
							if (null != err && !err.equals("")) {
								errCode = Integer.parseInt(err);
							}
							errMessage = orEmpty(parse.getAttributeValue("", "description"));
							qq = orEmpty( parse.getAttributeValue("", "qq"));
						}
						break;
					default:
						break;
				}
				eventType = parse.next();
			}

		} catch (XmlPullParserException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	public String getQq() {
		return this.qq;
	}
	@Override
	public void run() {
		sendRequest();
	}
}
