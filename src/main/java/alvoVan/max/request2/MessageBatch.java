package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.records.MessageDao;
import alvoVan.max.project.im.message.MessageInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fetches the pending push messages (5696). Sends the session id of the last batch; the answer gives a new
 * session id, an optional message to show, and one &lt;msg&gt; per message.
 */
public class MessageBatch extends BaseRequest {
	private String lastSessionId;
	private String sessionId = "";
	private String message = "";
	private ArrayList<MessageInfo> messages;

	public MessageBatch(Handler handler, String lastSessionId) {
		this.handler = handler;
		this.serviceId = 34;
		this.cmdId = "0002";
		this.interfaceId = 5696;
		this.lastSessionId = lastSessionId == null ? "" : lastSessionId;
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getPrimaryUrl();
		backupUrl = ServerConfig.getBackupUrl();
		serverUrl = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		query = "si=" + serviceId + "&cd=" + cmdId
				+ "&ap=" + encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken())
				+ "&sid=" + Codec.encode(lastSessionId)
				+ "&vi=" + AppConfig.getAppId() + "&vc=" + AppConfig.getUserAccount();
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			messages = new ArrayList<MessageInfo>();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("response".equalsIgnoreCase(parser.getName())) {
					sessionId = orEmpty(parser.getAttributeValue("", "sessionid"));
					message = orEmpty(parser.getAttributeValue("", "message"));
				} else if ("msg".equalsIgnoreCase(parser.getName())) {
					MessageInfo info = new MessageInfo();
					info.setTypeByName(parser.getAttributeValue("", "type"));
					info.setKey(parser.getAttributeValue("", "key"));
					info.setDetail(parser.getAttributeValue("", "batchid"));
					info.setSummary(parser.getAttributeValue("", "summary"));
					info.setUrl(parser.getAttributeValue("", "url"));
					String priority = parser.getAttributeValue("", "priority");
					info.setPriority(priority == null ? 0 : Integer.parseInt(priority));
					info.setDate(new Date(System.currentTimeMillis() + messages.size()));
					String text = parser.nextText();
					info.setText(text);
					info.addShowMessage(text);
					messages.add(info);
				}
			}
		} catch (Exception e) {
			errCode = -102;
			e.printStackTrace();
		}
		// kept for the message tab and the news screen, which read them by key from MessageDao; stored before the
		// handler hears of the batch
		if (isSuccess()) {
			for (MessageInfo info : messages) {
				MessageDao.insertMessage(info);
			}
		}
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	public ArrayList<MessageInfo> getData() {
		return messages;
	}

	public String getMessage() {
		return message;
	}

	public String getSessionId() {
		return sessionId;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
