package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.model.UserProfile;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the recharge offers: one "item" element each, with value, title, color, start, end and id.
 */
public class PayTask2 extends BaseRequest {

	private ArrayList<UserProfile> items = new ArrayList<UserProfile>();

	public PayTask2(Handler handler) {
		this.handler = handler;
		serviceId = 8;
		cmdId = "0012";
		interfaceId = 4833;
		deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&vi=608360000";
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && !"".equals(error)) {
						errCode = Integer.parseInt(error);
					}
					errMessage = parser.getAttributeValue("", "description");
				} else if ("item".equalsIgnoreCase(parser.getName())) {
					UserProfile item = new UserProfile();
					item.setValue(parser.getAttributeValue("", "value"));
					item.setTitle(parser.getAttributeValue("", "title"));
					item.setColor(parser.getAttributeValue("", "color"));
					item.setStartDate(parser.getAttributeValue("", "start"));
					item.setEndDate(parser.getAttributeValue("", "end"));
					item.setId(parser.getAttributeValue("", "id"));
					items.add(item);
				}
			}
		} catch (Exception e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	public ArrayList<UserProfile> getItems() {
		return items;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
