/*
 * Requests configuration for a given code and reads the error code and description from the XML
 * reply. The constructor runs the device and push token pair and the pc code through encodeParams
 * once and stores them for buildParams. buildParams joins them with the command and service IDs, a
 * fixed vi value and the user account. parseResponse walks every start tag but acts only on
 * response elements.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取配置信息
 */
public class ConfigRequest extends BaseRequest {
	private String pcCode;
	public ConfigRequest(Handler handler, String pcCode) {
		this.handler     = handler;
		this.cmdId       = "3305";
		this.serviceId   = 21;
		this.interfaceId = 5040;
		this.deviceInfo  = encodeParams(AppConfig.getDeviceToken()+","+AppConfig.getPushToken());
		this.pcCode = encodeParams(pcCode);
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getConfigUrl();
		backupUrl  = ServerConfig.getConfigBackupUrl();
		serverUrl  = ServerConfig.getContactsBaseUrl()+"?";
	}

	@Override
	protected void buildParams() {
		StringBuilder params = new StringBuilder();
		params.append("cd=").append(cmdId).append("&")
				.append("si=").append(serviceId).append("&")
				.append("vi=").append("608360000").append("&")
				.append("vc=").append(AppConfig.getUserAccount()).append("&")
				.append("ap=").append(deviceInfo).append("&")
				.append("pc=").append(pcCode);

		this.query = params.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parse = Xml.newPullParser();
			parse.setInput(sr);
			int eventType 		= parse.getEventType();
			String err;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = "";
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = parse.getName();
					if ("response".equalsIgnoreCase(tagName)) {
						err = parse.getAttributeValue("", "error");
						// An absent or empty error attribute leaves errCode unchanged. A
						// non-numeric one makes parseInt throw NumberFormatException, which this
						// method does not catch.
						if (null != err && !"".equals(err)) {
							errCode = Integer.parseInt(err);
						}
						errMessage = parse.getAttributeValue("", "description");
					}
					break;
				default:
					break;
				}
				eventType = parse.next();
			}

		} catch (XmlPullParserException e) {
			// Malformed XML or a read error sets errCode to -102.
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}


	@Override
	public void run() {
		sendRequest();
	}
}
