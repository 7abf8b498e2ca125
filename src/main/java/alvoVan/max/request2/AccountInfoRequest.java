/*
 * Fetches the account, password and registration phone linked to a token. The constructor sets the
 * ids, three retries with a 1500 ms delay, and the server URLs. buildParams writes the ids, the
 * user account and the token into query. parseResponse reads the error code, the description and
 * the three values from the attributes of the response element, and callers read them through the
 * getters once the request has run.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.db.model.AppConfig;

public class AccountInfoRequest extends BaseRequest {
	private String token;
	private String account;
	private String regPhone;
	private String password;
	
	public AccountInfoRequest(Handler callback, String token) {
		this.handler = callback;
		this.serviceId = 6;
		this.cmdId = "0301";
		this.token = token;
		this.maxRetries = 3;
		this.retryDelayMs = 1500;
		this.interfaceId = 4896;
		// The overridden loader reads only ServerConfig, so it needs none of the fields set above
		// it.
		this.loadServerUrls();
	}
	
	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getAccountUrl();
		backupUrl = ServerConfig.getAccountBackupUrl();
		serverUrl = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder sb = new StringBuilder();
		// Example: cd=0301&si=6&vi=608360000&vc=<account>&tk=<token>. vi is a fixed literal here,
		// where most other requests in this package send AppConfig.getAppId().
		sb.append("cd=")
			.append(cmdId)
			.append("&si=")
			.append(serviceId)
			.append("&vi=")
			.append("608360000")
			.append("&vc=")
			.append(AppConfig.getUserAccount())
			.append("&tk=")
			.append(token)
			;
		query = sb.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader strReader = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(strReader);

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCode = parser.getAttributeValue("", "error");
						// Unlike the other requests, an empty error attribute also reaches
						// parseInt and throws NumberFormatException, which is caught as -102.
						if (errorCode != null){
							errCode = Integer.parseInt(errorCode);
						}
						// Absent attributes become empty strings, so after a response element the
						// getters return "" rather than null; if there is no response element they
						// stay null.
						errMessage = (parser.getAttributeValue("", "description") == null ? "" : parser.getAttributeValue("", "description"));
						account = (parser.getAttributeValue("", "account") == null ? "" : parser.getAttributeValue("", "account"));
						password= (parser.getAttributeValue("", "pwd") == null ? "" : parser.getAttributeValue("", "pwd"));
						regPhone= (parser.getAttributeValue("", "regphone") == null ? "" : parser.getAttributeValue("", "regphone"));
					}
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
			// An unparsable error value is caught before description, account, pwd and regphone
			// are read, so those keep their earlier values.
			errCode = -102;
			e.printStackTrace();
		}
	}
	
	public String getAccount() {
		return account;
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getRegPhone() {
		return regPhone;
	}
	
	@Override
	public void run() {
		sendRequest();
	}
	
}
