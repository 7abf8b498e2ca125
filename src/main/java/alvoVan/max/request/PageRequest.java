package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.core.data.model.ChannelInfo;
import alvoVan.max.core.data.model.CommentItem;
import alvoVan.max.core.data.model.Picture;
import alvoVan.max.db.model.AppConfig;

import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * One page of a channel entry (HTTP, si 35): its contents, comments and picture, and where the
 * page sits (ChannelInfo). The reply goes to the handler with the what given, like every
 * request2 request.
 */
public class PageRequest extends alvoVan.max.request2.BaseRequest {
	private final String type;
	private final String keyword;
	private final String id;
	private final String pageIndex;
	private final String extra;
	private ChannelInfo channelInfo;
	private List<BookContent> contents = new ArrayList<BookContent>();
	private List<CommentItem> comments = new ArrayList<CommentItem>();
	private Picture image;

	public PageRequest(Handler handler, String type, String cmdId, String keyword, String id, String pageIndex,
			String extra, int what) {
		this.handler = handler;
		this.type = type;
		this.cmdId = cmdId;
		this.keyword = keyword;
		this.id = id;
		this.pageIndex = pageIndex;
		this.extra = extra;
		this.interfaceId = what;
		this.serviceId = 35;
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
				+ type + "&id=" + URLEncoder.encode(id, StandardCharsets.UTF_8) + "&page=" + pageIndex + "&kw="
				+ URLEncoder.encode(keyword, StandardCharsets.UTF_8) + "&ex=" + extra;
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
				String tag = parser.getName();
				if ("response".equals(tag)) {
					errCode = Integer.parseInt(value(parser, "error", "-102"));
					errMessage = parser.getAttributeValue("", "description");
					channelInfo = new ChannelInfo(id, value(parser, "name", ""),
							Integer.parseInt(value(parser, "page", "1")), Integer.parseInt(value(parser, "pages", "1")));
				} else if ("content".equals(tag)) {
					BookContent.Header header = null;
					if (parser.getAttributeValue("", "title") != null) {
						header = new BookContent.Header();
						header.title = parser.getAttributeValue("", "title");
						header.time = parser.getAttributeValue("", "time");
						header.source = parser.getAttributeValue("", "source");
					}
					String cid = value(parser, "id", ""), name = value(parser, "name", ""), url = value(parser, "url", "");
					String fileName = value(parser, "file_name", "");
					BookContent content = new BookContent(cid, name, url, fileName, parser.nextText());
					content.header = header;
					contents.add(content);
				} else if ("comment".equals(tag)) {
					CommentItem item = new CommentItem();
					item.type = value(parser, "type", "");
					item.count = Integer.parseInt(value(parser, "count", "0"));
					item.text = parser.nextText();
					comments.add(item);
				} else if ("image".equals(tag)) {
					image = new Picture(value(parser, "url", ""));
				}
			}
		} catch (Exception e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	static String value(XmlPullParser parser, String name, String otherwise) {
		String v = parser.getAttributeValue("", name);
		return v == null || v.length() == 0 ? otherwise : v;
	}

	public List getContents() {
		return contents;
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public List getComments() {
		return comments;
	}

	public Picture getImage() {
		return image;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
