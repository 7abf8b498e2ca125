/*
 * Loads the locally cached app list, decrypts it and parses it into AppEntryTag items sorted by
 * sort number. run reads the cache file, and parseAppXml fills apps and sets parsed. Only then
 * does run send message 17 with this loader as its object, so the receiver can call getApps. A
 * static flag, claimed through claimLoading and reset at the end of run, makes a concurrent run do
 * nothing.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.talretor.hb.app.bean.AppEntryTag;
import com.talretor.hb.app.bean.AppInfo;
import com.talretor.hb.app.util.FileUtil;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.NumberUtil;

import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CachedAppLoader implements Runnable {

	private List<AppEntryTag> apps = new ArrayList<AppEntryTag>();
	/**
	 * Becomes true only when parseAppXml reaches the end of the document and sorts without an
	 * exception.
	 */
	private boolean parsed = false;
	// shared by all instances so that only one load runs at a time
	private static boolean loading = true;
	private Handler handler;

	public CachedAppLoader(Handler handler) {
		this.handler = handler;
	}

	public List<AppEntryTag> getApps() {
		return apps;
	}

	void parseAppXml(String xml) {
		StringReader stringReader = new StringReader(xml);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stringReader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						// Each cooperative tag yields one unselected entry. Missing actionid,
						// maintitle, title, icon and urladdress become empty strings. version is
						// stored as read, possibly null.
						if ("cooperative".equalsIgnoreCase(tagName)) {
							AppEntryTag appEntryTag = new AppEntryTag();
							AppInfo appInfo = new AppInfo();
							appInfo.setActionId(parser.getAttributeValue("", "actionid") == null ? ""
									: parser.getAttributeValue("", "actionid"));
							appInfo.setMainTitle(parser.getAttributeValue("", "maintitle") == null ? ""
									: parser.getAttributeValue("", "maintitle"));
							appInfo.setTitle(parser.getAttributeValue("", "title") == null ? ""
									: parser.getAttributeValue("", "title"));
							appInfo.setIcon(parser.getAttributeValue("", "icon") == null ? ""
									: parser.getAttributeValue("", "icon"));
							appInfo.setUrlAddress(parser.getAttributeValue("", "urladdress") == null ? ""
									: parser.getAttributeValue("", "urladdress"));
							appInfo.setVersion(parser.getAttributeValue("","version"));
							appEntryTag.setSortNum(NumberUtil.toInt(parser.getAttributeValue("", "sortnum")));
							appEntryTag.setAppInfo(appInfo);
							appEntryTag.setSelected(false);
							apps.add(appEntryTag);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
			// Sorting happens once, after the whole document, so apps is in ascending sortnum
			// order before parsed is set.
			Collections.sort(apps, new CachedAppComparator(this));
			parsed = true;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		if (claimLoading()) {
			String responseBody = null;
			try {
				// Any exception while reading or decrypting is caught below and leaves
				// responseBody null, so nothing is parsed or sent.
				String fileContent = FileUtil.readFile(FileUtil.getFile(com.talretor.hb.app.bean.AppConstants.CACHE_DIR, "apps.txt").getPath());
                if(fileContent!=null && fileContent.length() > 0) {
                    // CRLF pairs are stripped from the file content before it is decrypted.
                    String encryptedResponseBody = fileContent.replaceAll("\\r\\n","");
                    responseBody = MaxApplication.cipher.decrypt(encryptedResponseBody);
                    LogUtil.log("加载本地缓存的第三方应用:"+responseBody);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}

            if (responseBody != null && responseBody.length() > 0) {
                parseAppXml(responseBody);

                // On a parse failure parsed stays false and no message is sent, though apps may
                // already hold the entries read before the error.
                if (parsed) {
                    Message msg = new Message();
                    msg.what = 17;
                    msg.obj = this;
                    handler.sendMessage(msg);
                }
            }
			// Locks the same class object as the static synchronized claimLoading and resets the
			// flag so the next run can load. A run that lost the claim never reaches this.
			synchronized (CachedAppLoader.class) {
				loading = true;
			}
		}
	}

	/**
	 * Test-and-clear under the class lock. The first caller sees true, sets the flag false and
	 * proceeds. A caller during that load gets false and returns at once.
	 */
	private static synchronized boolean claimLoading() {
		if (!loading) {
			return false;
		}
		loading = false;
		return true;
	}

}
