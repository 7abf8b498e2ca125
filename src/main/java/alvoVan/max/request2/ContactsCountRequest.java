/*
 * Asks the contacts service for a count and reads back the error code, description and total from
 * an XML reply. The constructor encrypts and encodes the device info once. buildParams adds that
 * device info after the command, service, app ID and user account. parseResponse fills errCode,
 * errMessage and contactsTotal, and getContactsTotal returns the last of these.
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
 * 获取通讯录个数
 */
public class ContactsCountRequest extends BaseRequest {

	/**
	 * Stays 0 until a contacts element with a numeric total attribute is parsed.
	 */
	private int contactsTotal;

	public ContactsCountRequest (Handler handler) {
		this.handler     = handler;
		this.cmdId       = "0003";
		this.serviceId   = 19;
		this.interfaceId = 4432;
		this.deviceInfo  = Codec.encode(Codec.encrypt(ActivityLauncher.getDeviceInfo()));
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getContactsUrl();
		backupUrl  = ServerConfig.getContactsBackupUrl();
		serverUrl  = ServerConfig.getContactsBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder params = new StringBuilder();
		params.append("cd=").append(cmdId).append("&")
				.append("si=").append(serviceId).append("&")
				.append("vi=").append(AppConfig.getAppId()).append("&")
				.append("vc=").append(AppConfig.getUserAccount()).append("&")
				.append("ap=").append(deviceInfo);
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
			// Each start tag is matched by name without regard to case, so Response and RESPONSE
			// also match.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName;
				switch (eventType) {
					case XmlPullParser.START_TAG:
						tagName = parse.getName();
						if ("response".equalsIgnoreCase(tagName)) {
							err = parse.getAttributeValue("", "error");
							// Only null is skipped, so an empty error attribute throws
							// NumberFormatException and ends as -102.
							if (err != null) {
								errCode = Integer.parseInt(err);
							}
							errMessage = parse.getAttributeValue("", "description");
						} else if ("contacts".equalsIgnoreCase(tagName)) {
							// err is reused for the count. A missing total keeps the previous
							// value, and a non-numeric one sets errCode to -102.
							err = parse.getAttributeValue("", "total");
							if (err != null) {
								contactsTotal = Integer.parseInt(err);
							}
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
		} catch (NumberFormatException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}


	public int getContactsTotal() {
		return contactsTotal;
	}

	@Override
	public void run() {
		sendRequest();
	}

}
