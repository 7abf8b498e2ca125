package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.bean.AppConstants;
import com.talretor.hb.app.bean.AppEntryTag;
import com.talretor.hb.app.bean.AppInfo;
import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.FileUtil;
import com.talretor.hb.app.util.NumberUtil;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The discover screen's top list (5457): "cooperative" entries, the same form CachedAppLoader
 * reads back from apps.txt, sorted by sort number.
 */
public class RecordSearchData extends BaseRequest {
	private List<AppEntryTag> records = new ArrayList<AppEntryTag>();

	public RecordSearchData(Handler handler) {
		this.handler = handler;
		this.serviceId = 33;
		this.cmdId = "0002";
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		this.interfaceId = 5457;
		this.loadServerUrls();
		this.maxRetries = 0;
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getPluginUrl();
		backupUrl = ServerConfig.getPluginBackupUrl();
		serverUrl = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		query = "cd=" + cmdId + "&si=" + serviceId + "&vi=" + AppConfig.getAppId() + "&vc="
				+ AppConfig.getUserAccount() + "&ap=" + deviceInfo;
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
					if (error != null && !"".equals(error)) errCode = Integer.parseInt(error);
					errMessage = parser.getAttributeValue("", "description");
				} else if ("cooperative".equalsIgnoreCase(parser.getName())) {
					AppInfo info = new AppInfo();
					info.setActionId(value(parser, "actionid"));
					info.setMainTitle(value(parser, "maintitle"));
					info.setTitle(value(parser, "title"));
					info.setIcon(value(parser, "icon"));
					info.setUrlAddress(value(parser, "urladdress"));
					info.setVersion(parser.getAttributeValue("", "version"));
					AppEntryTag entry = new AppEntryTag();
					entry.setSortNum(NumberUtil.toInt(parser.getAttributeValue("", "sortnum")));
					entry.setAppInfo(info);
					records.add(entry);
				}
			}
			Collections.sort(records, new PluginComparator(null));
		} catch (XmlPullParserException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	private static String value(XmlPullParser parser, String name) {
		String v = parser.getAttributeValue("", name);
		return v == null ? "" : v;
	}

	public List<AppEntryTag> getRecords() {
		return records;
	}

	/** Once shown, the reply becomes the cache that CachedAppLoader reads at the next start (apps.txt). */
	public void reset() {
		try {
			FileUtil.writeFile(MaxApplication.instance.encode(responseBody), AppConstants.CACHE_DIR, "apps.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		sendRequest();
	}
}
