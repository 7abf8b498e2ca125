/*
 * Sends a login query and pulls the error code, description, account and password out of the XML
 * reply. The constructor stores the package name, stores the token as the equipment ID and fixes
 * deviceInfo to 002. buildParams joins these with the app ID, the user account and fixed im and pm
 * values. parseResponse sets the public account and pwd fields, which callers read directly.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginRequest extends BaseRequest {
	private        String equipmentId;
	/**
	 * Filled by parseResponse, and null when the matching attribute is missing from the reply.
	 */
	public  String account;
	public  String pwd;
	public  String packageName;
	public LoginRequest(String packageName, Handler handler,final String token) {
		this.handler     = handler;
		this.interfaceId = 4448;
		this.packageName = packageName;
		this.cmdId       = "0017";
		this.serviceId   = 6;
		this.deviceInfo  = "002";
		this.equipmentId = token;
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getLoginUrl();
		backupUrl  = ServerConfig.getLoginBackupUrl();
		serverUrl  = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder params = new StringBuilder();
		params.append("cd=").append(cmdId).append("&")
				.append("si=").append(serviceId).append("&")
				.append("vi=").append(AppConfig.getAppId()).append("&")
				.append("vc=").append(AppConfig.getUserAccount()).append("&pn=")
				.append(packageName).append("&ap=")
				.append(deviceInfo).append("&im=")
				.append( "354208038549722")
				.append("&pm=")
				.append( "HTC_Desire").append("&equipmentid=")
				.append(equipmentId);
		this.query = params.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parse = Xml.newPullParser();
			parse.setInput(sr);
			int eventType 		= parse.getEventType();
			String err;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = "";
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = parse.getName();
					if ("response".equalsIgnoreCase(tagName)) {
						err = parse.getAttributeValue("", "error");
						// Only null is skipped here, so an empty error attribute reaches parseInt
						// and throws NumberFormatException, which is caught as -102.
						if (err != null) {
							errCode = Integer.parseInt(err);
						}
						errMessage = parse.getAttributeValue("", "description");
						account    = parse.getAttributeValue("", "account");
						pwd        = parse.getAttributeValue("", "pwd");
					}
				// This check runs for every start tag, like the response check above it. If both a
				// response and a userInfo element carry account and pwd, the element that comes
				// later in the document wins. A missing attribute overwrites the field with null.
				if ("userInfo".equalsIgnoreCase(tagName)) {
					account       = parse.getAttributeValue("", "account");
					pwd           = parse.getAttributeValue("", "pwd");
				}
				break;
				default:
					break;
				}
				eventType = parse.next();
			}

		} catch (XmlPullParserException e) {
			// Malformed XML, read errors and bad numbers all end as -102. Fields set before the
			// failure keep their values.
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		sendRequest();
	}
}
