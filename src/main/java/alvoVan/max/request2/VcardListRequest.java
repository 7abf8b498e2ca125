/*
 * Fetches the user's vcards as page 1 with a page size of 100. parseResponse turns each vcard
 * element into a ContactInfo with an account, a nickname and at most one normalized phone. The
 * list is built anew on each parse and returned by getVcards.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.ContactInfo;
import alvoVan.max.db.model.AppConfig;
import com.talretor.hb.app.util.PhoneNumberUtil;

public class VcardListRequest extends BaseRequest {
	/**
	 * Null until parseResponse runs; each parse replaces it with a new list.
	 */
	private ArrayList<ContactInfo> vcards;
	
	public VcardListRequest(Handler callback) {
		this.handler = callback;
		this.cmdId =  "3301";
		this.serviceId = 21;
		this.interfaceId = 4976;
		// Device and push tokens are encoded with the inherited encodeParams, the same way
		// PluginListRequest does it.
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		this.loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getVcardUrl();
		backupUrl = ServerConfig.getVcardBackupUrl();
		// serverUrl uses the contact base URL, the same as ContactListRequest2.
		serverUrl = ServerConfig.getContactBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=")
			.append(cmdId)
			.append("&si=")
			.append(serviceId)
			.append("&vi=")
			.append("608360000")
			.append("&vc=")
			.append(AppConfig.getUserAccount())
			.append("&ap=")
			.append(deviceInfo)
			.append("&ps=")
			.append(100)
			.append("&pg=")
			.append(1);
		query = sb.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			vcards = new ArrayList<ContactInfo>();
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
					} else if ("vcard".equalsIgnoreCase(parser.getName())) {
						ContactInfo vcard = new ContactInfo();
						vcard.account = (parser.getAttributeValue("", "account") == null ? "" : parser.getAttributeValue("", "account"));
						vcard.name = (parser.getAttributeValue("", "nickname") == null ? "" : parser.getAttributeValue("", "nickname"));
						String phone = (parser.getAttributeValue("", "phone") == null ? "" : parser.getAttributeValue("", "phone"));
						// A missing or empty phone attribute adds no phone to the vcard.
						if (phone != null && !"".equals(phone)) {
							// Normalization errors are caught for each vcard, so a bad number
							// drops only that phone and the vcard is still added.
							try {
								vcard.phones.add(PhoneNumberUtil.normalizePhone(phone));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						vcards.add(vcard);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// On failure errCode is -102, and vcards holds the entries parsed before the error.
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}
	
	public ArrayList<ContactInfo> getVcards() {
		return vcards;
	}
	
	@Override
	public void run() {
		sendRequest();
	}
	
}
