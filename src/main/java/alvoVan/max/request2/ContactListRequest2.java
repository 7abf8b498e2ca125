/*
 * Downloads the user's contact list and parses it into ContactInfo objects. buildParams sends the
 * ids, the user account, the encrypted app info and the paging values. parseResponse creates the
 * list at START_DOCUMENT. It opens a ContactInfo at each contact start tag, adds the phones from
 * the phone elements that follow, and commits the contact at its end tag. getContacts returns the
 * list once the request has run.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.ContactInfo;
import alvoVan.max.db.model.AppConfig;

public class ContactListRequest2 extends BaseRequest {
	private List<ContactInfo> contacts;
	/**
	 * Fixed at page 1 with a size of 10000. Both fields are private and nothing in the class
	 * changes them, so only that single page is requested.
	 */
	private int page = 1;
	private int pageSize = 10000;
	
	public ContactListRequest2(Handler callback) {
		this.handler = callback;
		this.cmdId =  "0002";
		this.serviceId = 19;
		// ap carries ActivityLauncher.getAppInfo(), encrypted and then Base64-encoded, rather than
		// the device and push tokens that the other requests send.
		this.deviceInfo = Codec.encodeBase64(Codec.encrypt(ActivityLauncher.getAppInfo()));
		this.interfaceId = 4192;
		this.loadServerUrls();
	}
	
	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getContactUrl();
		backupUrl = ServerConfig.getContactBackupUrl();
		serverUrl = ServerConfig.getContactBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=")
			.append(cmdId)
			.append("&")
			.append("si=")
			.append(serviceId)
			.append("&")
			.append("vi=")
			.append(AppConfig.getAppId())
			.append("&")
			.append("vc=")
			.append(AppConfig.getUserAccount())
			.append("&")
			.append("ap=")
			.append(deviceInfo)
			.append("&")
			.append("pg=")
			.append(page)
			.append("&")
			.append("ps=")
			.append(pageSize); 
		query = sb.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader strReader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(strReader);
			
			int eventType = parser.getEventType();
			ContactInfo contact = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created at START_DOCUMENT, so each parse starts from an empty
					// list, and a response with no contacts yields an empty list rather than null.
					contacts = new ArrayList<ContactInfo>();
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCode = parser.getAttributeValue("", "error");
						// A non-numeric error attribute throws NumberFormatException, which the
						// catch below turns into -102.
						if (errorCode != null) errCode = Integer.parseInt(errorCode);
						errMessage = parser.getAttributeValue("", "description");
					} else if ("contact".equalsIgnoreCase(parser.getName())) {
						contact = new ContactInfo();
						String first_name = parser.getAttributeValue("", "fn");//名
						String last_name = parser.getAttributeValue("", "ln");//姓
						// The name is the last name followed by the first name with no separator,
						// e.g. ln "张" and fn "三" give "张三"; a missing part counts as "".
						contact.name = new StringBuilder().append(last_name == null ? "" : last_name).append(first_name == null ? "" : first_name).toString();
						String email = parser.getAttributeValue("", "email");
						if (email != null) {
							// The email attribute is kept as an alias of the contact.
							contact.aliases.add(email);
						}
					} else if ("phone".equalsIgnoreCase(parser.getName())) {
						String phone = parser.getAttributeValue("", "pn");//手机号码
						if (phone != null) {
							// Each phone goes to the contact opened by the latest contact start
							// tag, so phone elements are expected inside a contact element.
							contact.phones.add(phone);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A contact is committed only at its end tag, so a contact cut off by a parse
					// error is not added to the list.
					if ("contact".equalsIgnoreCase(parser.getName()) && contact != null) {
						if (contacts != null) {
							contacts.add(contact);
							contact = null;
						}
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// On any caught failure errCode becomes -102, and contacts keeps the entries committed
			// before the error.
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
	
	public List<ContactInfo> getContacts() {
		return contacts;
	}
	
	@Override
	public void run() {
		sendRequest();
	}

}
