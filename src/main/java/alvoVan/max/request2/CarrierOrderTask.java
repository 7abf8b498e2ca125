package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Asks which SMS text queries the carrier (index 1 mobile, 2 unicom, 3 telecom) for the balance
 * (type 1) or the data package (type 2), for the province and brand; answers the handler with
 * 5526.
 */
public class CarrierOrderTask extends BaseRequest {
	private final String carrierIndex;
	private final int type;
	private final String province;
	private final String brand;
	private String smsText = "";

	public CarrierOrderTask(Handler handler, String carrierIndex, int type, String province, String brand) {
		this.handler = handler;
		this.carrierIndex = carrierIndex;
		this.type = type;
		this.province = province == null ? "" : province;
		this.brand = brand == null ? "" : brand;
		this.serviceId = 11;
		this.cmdId = "0002";
		this.interfaceId = 5526;
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&op=" + carrierIndex + "&type=" + type
				+ "&pv=" + Codec.encode(province) + "&bd=" + Codec.encode(brand) + "&vi=" + AppConfig.getAppId();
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
					String value = parser.getAttributeValue("", "sms");
					smsText = value == null ? "" : value;
				}
			}
		} catch (Exception e) {
			errCode = -102;
		}
	}

	public int getType() {
		return type;
	}

	/** The SMS text to send to the carrier's short number. */
	public String getSmsText() {
		return smsText;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
