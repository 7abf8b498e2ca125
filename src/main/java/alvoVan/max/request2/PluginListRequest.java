/*
 * Fetches the ad plugin list for one kind. buildParams sends the ids, the account, the encoded
 * device tokens and the kind. parseResponse turns each plugin element into an AdItem and an
 * AppEntryTag wrapping it, keeps only items whose expire date has not passed, and sorts the tags
 * by sortNum. A static flag lets only one run at a time, across all instances, send the request.
 * savePluginsToFile caches the raw response text.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.bean.AppEntryTag;
import com.talretor.hb.app.bean.AppConstants;
import com.talretor.hb.app.util.DateUtil;
import com.talretor.hb.app.util.FileUtil;
import com.dex.AdItem;

import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.db.model.AppConfig;

/**
 * 获取广告列表(运营)
 */
public class PluginListRequest extends BaseRequest {
	/**
	 * Shared by every instance, and true means no run is in progress. run reads and clears it
	 * under the class lock.
	 */
	private static volatile boolean running = true;
	private String kind;
	/**
	 * Both lists start empty and are only appended to, never cleared, so parsing twice on one
	 * instance adds the entries again.
	 */
	private List<AppEntryTag> plugins = new ArrayList<AppEntryTag>();
	private List<AdItem> pluginInfos = new ArrayList<AdItem>();

	public PluginListRequest(Handler handler, String kind) {
		this.handler = handler;
		this.serviceId = 33;
		this.cmdId = "0001";
		// The inherited encodeParams is applied to deviceToken + "," + pushToken.
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		this.kind = kind;
		this.interfaceId = 5456;
		this.loadServerUrls();
		this.requestMode = 0;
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
		.append("&ap=")
		.append(deviceInfo)
		.append("&kind=")
		.append(kind); 
		query = sb.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader strReader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(strReader);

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
					} else if ("plugin".equalsIgnoreCase(parser.getName())) {
						AppEntryTag entry = new AppEntryTag();
						
						AdItem info = new AdItem();
						// Each absent string attribute is stored as "".
						info.setId(((parser.getAttributeValue("", "id")) == null ? "" : (parser.getAttributeValue("", "id"))));
						info.setName(((parser.getAttributeValue("", "name")) == null ? "" : (parser.getAttributeValue("", "name"))));
						info.setMainName(((parser.getAttributeValue("", "main_name")) == null ? "" : (parser.getAttributeValue("", "main_name"))));
						info.setPackageName(((parser.getAttributeValue("", "package_name")) == null ? "" : (parser.getAttributeValue("", "package_name"))));
						info.setVersion(((parser.getAttributeValue("", "version")) == null ? "" : (parser.getAttributeValue("", "version"))));
						info.setDescription(((parser.getAttributeValue("", "description")) == null ? "" : (parser.getAttributeValue("", "description"))));
						info.setDownloadUrl(((parser.getAttributeValue("", "download_url")) == null ? "" : (parser.getAttributeValue("", "download_url"))));
						info.setIconUrl(((parser.getAttributeValue("", "icon_url")) == null ? "" : (parser.getAttributeValue("", "icon_url"))));
						info.setDistrict(((parser.getAttributeValue("", "district")) == null ? "" : (parser.getAttributeValue("", "district"))));
						info.setAppType(((parser.getAttributeValue("", "app_type")) == null ? "" : (parser.getAttributeValue("", "app_type"))));
						// expire_date goes through DateUtil.parseDate, and its Long result is
						// unboxed into the item's expire time in milliseconds.
						info.setExpireDate((DateUtil.parseDate(parser.getAttributeValue("", "expire_date"))).longValue());
						String sortNum= (parser.getAttributeValue("", "sort_num")) == null ? ("") : (parser.getAttributeValue("", "sort_num"));
						// sort_num is parsed only when present; otherwise the tag keeps
						// AppEntryTag's default sort number.
						if (!"".equals(sortNum)) {
							int sort = Integer.parseInt(sortNum);
							entry.setSortNum(sort);
						}
						
						// Expired items are left out of both lists. An item whose expire time
						// equals the current millisecond is still kept.
						if (System.currentTimeMillis() <= info.getExpireDate()) {
							pluginInfos.add(info);
							entry.setAdItem(info);
							entry.setChecked(true);
							plugins.add(entry);
						}
					}
					break;
				}
				eventType = parser.next();
			}
			
			//根据 sortNum 进行排序
			Collections.sort(plugins, new PluginComparator(this));
		} catch (XmlPullParserException e) {
			// A parse failure sets -102 and skips the sort, so the plugins added so far stay in
			// document order.
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}
	
	public List<AppEntryTag> getPlugins() {
		return plugins;
	}
	
	public List<AdItem> getPluginInfos() {
		return pluginInfos;
	}
	
	public String getKind() {
		return kind;
	}
	
	public void savePluginsToFile() {
		try {
			// The raw responseBody, not the parsed lists, goes through
			// MaxApplication.instance.encode and is written to plugins.txt in the cache directory.
			// A write failure is only printed.
			FileUtil.writeFile(MaxApplication.instance.encode(responseBody), AppConstants.CACHE_DIR, "plugins.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		boolean acquired;
		// Reading and clearing running in one synchronized block lets only one caller see true.
		// Any other run on any instance then returns without sending until the flag is restored.
		synchronized (PluginListRequest.class) {
			acquired = running;
			running = false;
		}
		if (acquired) {
			try {
				sendRequest();
				running = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Resetting the flag in finally also covers the case where sendRequest throws, so
				// a failed run does not block later runs.
				running = true;
			}
		}
	}
	
}
