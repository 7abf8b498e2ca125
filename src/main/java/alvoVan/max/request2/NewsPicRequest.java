/*
 * Sends a request to the main server and reads the error, description and newspicurls attributes
 * of the response element. The constructor sets ids and encrypted device info. buildParams puts
 * the ids in the query and the device info in postBody. Like AccountQueryRequest2 and
 * MoneyInfoRequest, it sets requestMode to 1 and fills postBody.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.ActivityLauncher;

import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches the newspicurls attribute of the response tag. getNewsPicUrls returns it as one unsplit
 * string.
 */
public class NewsPicRequest extends BaseRequest {

	private String newsPicUrls;

	public NewsPicRequest(Handler handler) {
		this.handler = handler;
		serviceId = 7;
		cmdId = "0004";
		interfaceId = 5664;
		// Device info is encrypted, then encoded, and is sent as ap in postBody rather than in the
		// query.
		deviceInfo = Codec.encode(Codec.encrypt(ActivityLauncher.getDeviceInfo()));
		loadServerUrls();
		requestMode = 1;
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getPrimaryUrl();
		backupUrl = ServerConfig.getBackupUrl();
		serverUrl = ServerConfig.getServerUrl() + "?";
	}

	@Override
	protected void buildParams() {

		StringBuilder sb = new StringBuilder();
		postBody = "&ap=" + deviceInfo;
		sb.append("cd=").append(cmdId).append("&");
		sb.append("si=").append(serviceId).append("&");
		sb.append("vi=").append(AppConfig.getAppId()).append("&");
		sb.append("vc=").append(AppConfig.getUserAccount());

		query = sb.toString();
	}

	@Override
	protected void parseResponse() {

		StringReader stringReader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stringReader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						if ("response".equalsIgnoreCase(tagName)) {
							
							String error = parser.getAttributeValue("", "error");
							// Only null is skipped, so an empty or non-numeric error reaches
							// parseInt and lands in the NumberFormatException branch below.
							if(error!=null){
                                errCode = Integer.parseInt(error);
                            }
							errMessage = parser.getAttributeValue("", "description");
							newsPicUrls = parser.getAttributeValue("","newspicurls");
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.TEXT:
						break;
					case XmlPullParser.START_DOCUMENT:
						break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
            errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
            errCode = -102;
			e.printStackTrace();
		} catch (NumberFormatException e) {
            errCode = -102;
			e.printStackTrace();
		}
	}

	public String getNewsPicUrls() {
		return newsPicUrls;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
