package alvoVan.max.task;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.model.ItemModel;
import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * One page of a settings list (HTTP, si 35 cd 0004, what 5378): an ItemModel per "item", and
 * whether more pages follow.
 */
public class DataLoadTask extends alvoVan.max.request2.BaseRequest {
	private final String type;
	private final int page;
	private int pageCount = 1;
	private List<ItemModel> items = new ArrayList<ItemModel>();

	public DataLoadTask(Handler handler, String type, int page) {
		this.handler = handler;
		this.type = type;
		this.page = page;
		this.interfaceId = 5378;
		this.serviceId = 35;
		this.cmdId = "0004";
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		this.loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getActivityUrl();
		backupUrl = ServerConfig.getActivityBackupUrl();
		serverUrl = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		query = "cd=" + cmdId + "&si=" + serviceId + "&vi=" + AppConfig.getAppId() + "&ap=" + deviceInfo + "&type="
				+ type + "&page=" + page;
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
				if ("response".equals(parser.getName())) {
					errCode = Integer.parseInt(parser.getAttributeValue("", "error"));
					errMessage = parser.getAttributeValue("", "description");
					String pages = parser.getAttributeValue("", "pages");
					pageCount = pages == null ? 1 : Integer.parseInt(pages);
				} else if ("item".equals(parser.getName())) {
					items.add(new ItemModel(parser.getAttributeValue("", "id"), parser.getAttributeValue("", "name"),
							"1".equals(parser.getAttributeValue("", "checked"))));
				}
			}
		} catch (Exception e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	public List<ItemModel> getItems() {
		return items;
	}

	public boolean hasMore() {
		return page < pageCount;
	}

	public int getPage() {
		return page;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
