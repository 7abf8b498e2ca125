package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.core.data.model.ChannelInfo;
import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.db.model.AppConfig;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The entries of a channel (HTTP, si 35 cd 0003): one ChannelItem per "item" of the reply.
 */
public class ChannelRequest extends alvoVan.max.request2.BaseRequest {
	private final String id;
	private final String code;
	private ChannelInfo channelInfo;
	private List<ChannelItem> items = new ArrayList<ChannelItem>();

	public ChannelRequest(Handler handler, String id, String code, int what) {
		this.handler = handler;
		this.id = id;
		this.code = code;
		this.interfaceId = what;
		this.serviceId = 35;
		this.cmdId = "0003";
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
		query = "cd=" + cmdId + "&si=" + serviceId + "&vi=" + AppConfig.getAppId() + "&ap=" + deviceInfo + "&id=" + id
				+ "&code=" + code;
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
					errCode = Integer.parseInt(PageRequest.value(parser, "error", "-102"));
					errMessage = parser.getAttributeValue("", "description");
					channelInfo = new ChannelInfo(id, PageRequest.value(parser, "name", ""), 1, 1);
				} else if ("item".equals(parser.getName())) {
					items.add(new ChannelItem(PageRequest.value(parser, "id", ""), PageRequest.value(parser, "type", ""),
							PageRequest.value(parser, "code", ""), PageRequest.value(parser, "name", ""),
							PageRequest.value(parser, "title", "")));
				}
			}
		} catch (Exception e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public List getItems() {
		return items;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
