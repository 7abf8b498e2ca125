/*
 * Asks the main server for the pay options of one phone number. It parses the reply into OrderInfo
 * items, ValueHolder comments, a title, busiid and issub. The constructor sets ids, token-based
 * device info and URLs. buildParams places everything in the query, including the encoded phone,
 * and parseResponse fills the fields the getters expose.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads pay options and comment lines for one phone number. getComments returns the comments and
 * getPayItems the pay items; each stays null if its container tag never appears.
 */
public class PayItemsRequest extends BaseRequest {

	private String title;
	private String phone;
	private String busiId;
	private String isSub;
	private List<OrderInfo> payItems;
	private List<ValueHolder> comments;
	/**
	 * isExpectedError compares this with errCode, so a response error of -12 makes it return true.
	 */
	private int expectedError = -12;

	public String getTitle() {
		return title;
	}

	public PayItemsRequest(Handler handler, String phone) {
		this.handler = handler;
		this.phone = phone;
		cmdId = "0011";
		serviceId = 8;
		// Device token and push token are joined by a comma and passed through encodeParams, as in
		// BusinessListRequest.
		deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		interfaceId = 4672;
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
		sb.append("vi=").append("608360000").append("&");
		// The phone goes through Codec.encode without encryption and is appended last, as pc.
		sb.append("pc=").append(Codec.encode(phone));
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
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						if ("response".equalsIgnoreCase(tagName)) {
							
							String error = parser.getAttributeValue("", "error");
							// A missing or empty error keeps errCode. A non-numeric one throws
							// NumberFormatException, which is not caught here.
							if(error!=null && !"".equals(error)){
                                errCode = Integer.parseInt(error);
                            }
							errMessage = parser.getAttributeValue("", "description");
							busiId = parser.getAttributeValue("", "busiid");
							title = parser.getAttributeValue("", "title");
							
						} else if ("payitems".equalsIgnoreCase(tagName)) {
							// Because the list is created only once, items from several payitems
							// tags end up in one list.
							if (payItems == null) {
								payItems = new ArrayList<OrderInfo>();
							}
						}else if ("item".equalsIgnoreCase(tagName)) {
							OrderInfo orderInfo = new OrderInfo();
							// selectedFlag takes the "selected" attribute, detail the "value" attribute
							// and label the element text. Attributes must be read before nextText,
							// which moves the parser to the end tag.
							orderInfo.selectedFlag = parser.getAttributeValue("", "selected");
							orderInfo.detail = parser.getAttributeValue("", "value");
							// Example: an item with selected "1", value "v" and text "Ten" gives
							// selectedFlag "1", detail "v" and label "Ten".
							orderInfo.label = parser.nextText();
							payItems.add(orderInfo);
						}else if ("comments".equalsIgnoreCase(tagName)) {
							if (comments == null) {
								comments = new ArrayList<ValueHolder>();
							}
						}else if ("lable".equalsIgnoreCase(tagName)) {
							ValueHolder holder = new ValueHolder();
							holder.setValue(parser.nextText());
							comments.add(holder);	
						}else if ("autoitem".equalsIgnoreCase(tagName)) {
							// If several autoitem tags appear, the last issub value wins.
							isSub = parser.getAttributeValue("", "issub");
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.TEXT:
						break;
					case XmlPullParser.START_DOCUMENT:
						break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
            // Malformed XML or an I/O error sets errCode to -102, and isExpectedError then reports
            // false.
            errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
            errCode = -102;
			e.printStackTrace();
		}
	}

	public List<ValueHolder> getComments() {
		return comments;
	}

	public List<OrderInfo> getPayItems() {
		return payItems;
	}

	public boolean isExpectedError() {
		return expectedError == errCode;
	}

	public String getIsSub() {
		return isSub;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
