package alvoVan.max.request2;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.OperatorUtil;

import alvoVan.max.db.model.AppConfig;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the province, carrier code (1 mobile, 2 unicom, 3 telecom) and brand saved for the
 * logged-in account; answers the handler with 5525.
 */
public class PhoneCarrierQuery extends BaseRequest {
	private final String carrierNumber;
	private String province = "";
	private String brand = "";
	private int carrierCode;

	public PhoneCarrierQuery(Handler handler, Context context) {
		this.handler = handler;
		this.carrierNumber = OperatorUtil.getOperatorCode(context);
		this.serviceId = 11;
		this.cmdId = "0001";
		this.interfaceId = 5525;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&on=" + Codec.encode(carrierNumber)
				+ "&vi=" + AppConfig.getAppId();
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
					String value = parser.getAttributeValue("", "province");
					province = value == null ? "" : value;
					value = parser.getAttributeValue("", "brand");
					brand = value == null ? "" : value;
					value = parser.getAttributeValue("", "carrier");
					carrierCode = value == null || "".equals(value) ? 0 : Integer.parseInt(value);
				}
			}
		} catch (Exception e) {
			errCode = -102;
		}
	}

	public String getProvince() {
		return province;
	}

	public String getBrand() {
		return brand;
	}

	public int getCarrierCode() {
		return carrierCode;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
