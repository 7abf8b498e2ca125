/*
 * Requests one page of contacts from the user server and turns each usable vcard in the XML reply
 * into a ContactInfo. The constructor fixes ids, encrypted device info and URLs. buildParams puts
 * the page size and index in the query. parseResponse rebuilds contacts and reads totalPage. A
 * static flag claimed in run and restored in its finally block lets only one instance send at a
 * time, across all pages.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.PhoneNumberUtil;
import com.talretor.hb.app.util.TextUtil;

import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ContactListRequest extends BaseRequest {

	private List<ContactInfo> contacts;
	/**
	 * Starts true, meaning no load is in progress. It is volatile so that the plain write in run's
	 * finally block is seen by other threads' claims.
	 */
	private static volatile boolean loading = true;
	private int totalPage;
	/**
	 * Fixed at 50 per page and sent as ps.
	 */
	private int pageSize = 50;
	private int pageIndex;

	public ContactListRequest(Handler handler, int pageIndex) {
		this.handler = handler;
		interfaceId = 4208;
		serviceId = 21;
		cmdId = "0101";
		deviceInfo = Codec.encode(Codec.encrypt(ActivityLauncher.getDeviceInfo()));
		this.pageIndex = pageIndex;
		loadServerUrls();
		maxRetries = 0;
	}

	@Override
	protected void loadServerUrls() {

		primaryUrl = ServerConfig.getUserPrimaryUrl();

		backupUrl = ServerConfig.getUserBackupUrl();

		serverUrl = ServerConfig.getUserServerUrl() + "?";
	}

	/**
	 * Returns -1 for any unparsable input, including null: "12" gives 12, and "x" gives -1.
	 */
	private int parseIntSafe(String strInt) {
		int v = -1;
		try {
			v = Integer.parseInt(strInt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	protected void buildParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(cmdId).append("&");
		sb.append("si=").append(serviceId).append("&");
		sb.append("vi=").append(AppConfig.getAppId()).append("&");
		sb.append("vc=").append(AppConfig.getUserAccount()).append("&");
		sb.append("ap=").append(deviceInfo).append("&");
		sb.append("ps=").append(pageSize).append("&");
		sb.append("pg=").append(pageIndex);
		query = sb.toString();
	}

	@Override
	protected void parseResponse() {

		StringReader stringReader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stringReader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// START_DOCUMENT is the first event, so each parse starts with a fresh
						// empty list; getContacts returns null only before any parse.
						contacts = new ArrayList<ContactInfo>();
						break;
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						if ("response".equalsIgnoreCase(tagName)) {
							String error = parser.getAttributeValue("", "error");
							// Only null is skipped here. An empty or non-numeric error throws
							// NumberFormatException out of the method.
							if (error != null) {
								errCode = Integer.parseInt(error);
							}
							errMessage = parser.getAttributeValue("", "description");
						} else if ("list".equalsIgnoreCase(tagName)) {
							// A missing or non-numeric totalPage gives -1, which getTotalPage
							// returns.
							totalPage = parser.getAttributeValue("", "totalPage") == null ? -1 : parseIntSafe(parser.getAttributeValue("", "totalPage"));
						} else if ("vcard".equalsIgnoreCase(tagName)) {
							ContactInfo contactInfo = new ContactInfo();
							String phone = parser.getAttributeValue("", "phone");
							// A vcard without a non-empty phone is skipped entirely.
							if (phone != null && !"".equals(phone)) {
									contactInfo.phones.add(PhoneNumberUtil.normalizePhone(phone));

								contactInfo.account = parser.getAttributeValue("", "account") == null ? "" : parser.getAttributeValue("", "account");
								contactInfo.groupIndex = parser.getAttributeValue("", "userlevel") == null ? -1 : parseIntSafe(parser.getAttributeValue("","userlevel"));
								contactInfo.remark = parser.getAttributeValue("", "headimg") == null ? "" : parser.getAttributeValue("", "headimg");
								contactInfo.name = TextUtil.removeSpaces(parser.getAttributeValue("", "nickname"));

								// The name goes through toPinyinInitials into phoneArray, then
								// toT9Keys turns that into accountArray. nickname is the first
								// character of the first phoneArray entry. It is "#" when the name
								// starts with a digit or that entry is empty.
								if (TextUtil.removeSpaces(contactInfo.name) != null) {
									contactInfo.phoneArray = TextUtil.toPinyinInitials(contactInfo.name);
									if (contactInfo.phoneArray != null && contactInfo.phoneArray.length > 0) {
										contactInfo.accountArray = TextUtil.toT9Keys(contactInfo.phoneArray);
										boolean isHead = TextUtil.isDigits(contactInfo.name.charAt(0) + "");
										if (!isHead) {
											if (contactInfo.phoneArray.length > 0 && contactInfo.phoneArray[0].toCharArray().length > 0) {
												contactInfo.nickname = contactInfo.phoneArray[0].charAt(0) + "";
											} else {
												contactInfo.nickname = "#";
											}
										} else {
											contactInfo.nickname = "#";
										}
									}
								}

								// A phone was added above, so the non-empty account is what
								// decides whether the contact is kept.
								if (contactInfo.account.length() > 0 && contactInfo.phones.size() > 0) {
									contacts.add(contactInfo);
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.TEXT:
						break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
            // Any parse or I/O failure sets errCode to -102. Contacts parsed before the error stay
            // in the list.
            errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
            errCode = -102;
			e.printStackTrace();
		}
	}

	public int getTotalPage() {

		return totalPage;
	}

	public List<ContactInfo> getContacts() {
		return contacts;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Works like CachedAppLoader.claimLoading: only the caller that finds loading true proceeds,
	 * and that caller must reset the flag when done.
	 */
	private static synchronized boolean tryStartLoading() {
		if (!loading) {
			return false;
		}
		loading = false;
		return true;
	}

	@Override
	public void run() {
		if (tryStartLoading()) {
			try {
				sendRequest();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block restores the flag even if sendRequest throws, so a failed page
				// does not block later pages.
				loading = true;
			}
		}
	}
}
