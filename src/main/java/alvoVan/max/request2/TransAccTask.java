package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.core.bean.model.TransAccountInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads one bank-transfer page by id: the transfer accounts ("account" elements) or the tips text
 * ("key" element). resultCode is handed back unchanged for the handler to branch on.
 */
public class TransAccTask extends BaseRequest {

	private String id;
	private int resultCode;
	private List<TransAccountInfo> accountList;
	private String key;

	public TransAccTask(Handler handler, String id, int resultCode) {
		this.handler = handler;
		this.id = id;
		this.resultCode = resultCode;
		serviceId = 9;
		cmdId = "0004";
		interfaceId = 4784;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&id=" + id + "&vi=608360000";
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
				if ("response".equalsIgnoreCase(tag)) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && !"".equals(error)) {
						errCode = Integer.parseInt(error);
					}
					errMessage = parser.getAttributeValue("", "description");
				} else if ("account".equalsIgnoreCase(tag)) {
					if (accountList == null) {
						accountList = new ArrayList<TransAccountInfo>();
					}
					TransAccountInfo info = new TransAccountInfo();
					info.bank = parser.getAttributeValue("", "bank");
					info.name = parser.getAttributeValue("", "name");
					info.number = parser.getAttributeValue("", "number");
					accountList.add(info);
				} else if ("key".equalsIgnoreCase(tag)) {
					key = parser.nextText();
				}
			}
		} catch (Exception e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	public int getResultCode() {
		return resultCode;
	}

	public List<TransAccountInfo> getAccountList() {
		return accountList;
	}

	public String getKey() {
		return key;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
