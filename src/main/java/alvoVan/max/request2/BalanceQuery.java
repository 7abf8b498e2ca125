package alvoVan.max.request2;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;

import java.io.Serializable;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Orders the chosen pay item of a VIP business (OperationReserveActivity), with or without auto-renewal
 * (si 8 / cd 0013, answer 4688). The texts of the answer are kept for the result screen, which gets this
 * request serialized: only these texts travel, the isSuccess flag goes along separately.
 */
public class BalanceQuery extends BaseRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String itemId;
	private int autoRenew;
	private String title;
	private String desc;
	private String subDetail;
	private String detail;

	public BalanceQuery(Context context, Handler handler, int autoRenew, String itemId) {
		this.handler = handler;
		this.autoRenew = autoRenew;
		this.itemId = itemId;
		serviceId = 8;
		cmdId = "0013";
		interfaceId = 4688;
		maxRetries = 0;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap="
				+ encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken()) + "&id="
				+ itemId + "&as=" + autoRenew + "&vi=608360000";
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && !"".equals(error)) {
						errCode = Integer.parseInt(error);
					}
					errMessage = parser.getAttributeValue("", "description");
					title = parser.getAttributeValue("", "title");
					desc = parser.getAttributeValue("", "result");
					subDetail = parser.getAttributeValue("", "subdetail");
					detail = parser.getAttributeValue("", "detail");
				}
			}
		} catch (Exception e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	/** The result text; the server writes line breaks as a literal "\n". */
	public String getResultText() {
		return desc;
	}

	public String getSubDetail() {
		return subDetail;
	}

	/** The detail line (HTML). */
	public String getDetail() {
		return detail;
	}

	/** The title (HTML). */
	public String getTitle() {
		return title;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
