/*
 * Loads the plugin list cached on disk, decrypts it, and turns its plugin elements into AdItem
 * descriptions and AppEntryTag entries, dropping expired ones. run reads the cache file and hands
 * the decrypted text to parsePlugins. It then posts message 18 with the loader as payload, so the
 * handler can read both lists through the getters. A static idle flag makes a run that starts
 * while another loader is running return without work or message.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.talretor.hb.app.bean.AppEntryTag;
import com.talretor.hb.app.util.DateUtil;
import com.talretor.hb.app.util.FileUtil;
import com.talretor.hb.app.util.LogUtil;
import com.dex.AdItem;

import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.XMLConstants;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginLoader implements Runnable {
	private List<AppEntryTag> plugins = new ArrayList<AppEntryTag>();
	/**
	 * Kept in document order, while plugins is sorted after parsing, so the two lists do not share
	 * indexes.
	 */
	private List<AdItem> pluginInfos = new ArrayList<AdItem>();
	/**
	 * Static, so it is shared by every loader instance.
	 */
	private static boolean idle = true;
	private Handler handler = null;

	public PluginLoader(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The lists are appended to, not cleared first, so parsing twice on one instance duplicates
	 * entries.
	 */
	private void parsePlugins(String textXml) {
		StringReader reader = new StringReader(textXml);

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);

			int eventCode = parser.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("plugin".equalsIgnoreCase(parser.getName())) {
						AppEntryTag plugin = new AppEntryTag();
						AdItem info = new AdItem();
						// Missing attributes become empty strings rather than null.
						info.setId(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "id") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "id"));
						info.setName(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "name") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "name"));
						info.setMainName(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "main_name") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX,	"main_name"));
						info.setPackageName(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "package_name") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX,	"package_name"));
						info.setVersion(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX,	"version") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "version"));
						info.setDescription(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "description") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "description"));
						info.setDownloadUrl(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "download_url") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "download_url"));
						info.setIconUrl(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "icon_url") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "icon_url"));
						info.setDistrict(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "district") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "district"));
						info.setAppType(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "app_type") == null ? "" : parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "app_type"));

						// expire_date is not defaulted like the others; its parsed value decides
						// below whether the plugin is kept.
						info.setExpireDate(DateUtil.parseDate(parser.getAttributeValue(XMLConstants.DEFAULT_NS_PREFIX, "expire_date")));

						String section = parser.getAttributeValue(
								XMLConstants.DEFAULT_NS_PREFIX, "sort_num") == null ? ""
								: parser.getAttributeValue(
										XMLConstants.DEFAULT_NS_PREFIX, "sort_num");
						// An empty or missing sort_num leaves setSortNum uncalled for this entry.
						if (!"".equals(section)) {
							plugin.setSortNum(Integer.parseInt(section));
						}

						// expired plugins are skipped
						if (System.currentTimeMillis() <= info.getExpireDate()) {
							pluginInfos.add(info);
							plugin.setPluginInfo(info);
							plugin.setEnabled(true);
							plugins.add(plugin);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}

				eventCode = parser.next();
			}
			// Sorting happens only after the whole document parses; an IOException skips it and
			// leaves partly filled, unsorted lists.
			Collections.sort(plugins, new SortOrderComparator(this));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// A malformed document empties both lists, yet run still posts its message.
			plugins.clear();
			pluginInfos.clear();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<AppEntryTag> getPlugins() {
		return plugins;
	}
	
	public List<AdItem> getPluginInfos(){
		return pluginInfos;
	}

	public void run() {
		// A loader that finds idle false returns at once and sends no message.
		if (idle) {
			idle = false;
			String pluginsText = null;
			try {
				String pluginsPath = FileUtil.getFile(com.talretor.hb.app.bean.AppConstants.CACHE_DIR, "plugins.txt").getPath();
				String fileText = FileUtil.readFile(pluginsPath);
				if (fileText != null && fileText.length() > 0) {
					// CRLF pairs are removed before the text is decrypted by the application's
					// crypto helper.
					pluginsText = MaxApplication.crypto.decrypt(fileText.replaceAll("\\r\\n", ""));
					LogUtil.print("加载本地缓存的插件:" + pluginsText);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only non-empty text is parsed and reported; an empty or missing cache sends nothing.
			if (pluginsText != null && pluginsText.length() > 0) {
				parsePlugins(pluginsText);
				Message msg = new Message();
				msg.what = 18;
				msg.obj = PluginLoader.this;
				handler.sendMessage(msg);
			}

			// Cleared after the message is posted, letting the next loader run.
			idle = true;
		}
	}
}
