/*
 * Looks up one account on the account service and reports the server's result code and
 * description. It follows the same path as account creation: the constructor prepares the
 * encrypted device and account tokens and the account URLs, run calls sendRequest, and
 * parseResponse reads the response element only after an HTTP 200. Unlike creation, it keeps the
 * default retry count. It also remembers the account, so the handler, which receives this object
 * as the message payload, can tell which lookup answered.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.XMLConstants;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AccountQueryRequest extends BaseRequest {

    private String account = null;
    private String accountToken = null;

    public AccountQueryRequest(Handler aHandler, String acc) {
        handler = aHandler;
        cmdId = "3304";
        serviceId = 21;
        interfaceId = 5024;

        // The device and push tokens are joined by a comma and encrypted as one value for the ap
        // parameter.
        deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());

        account = acc;
        // The pc token holds only account:<acc>; no name part is sent here.
        accountToken = encodeParams("account:" + account);
        loadServerUrls();
    }

    @Override
    protected void loadServerUrls() {
        primaryUrl = ServerConfig.getAccountDomain();
        backupUrl = ServerConfig.getAccountBackupDomain();
        serverUrl = ServerConfig.getAccountPath() + "?";
    }

    protected void buildParams() {

    	StringBuilder sb = new StringBuilder();
		// vc is the stored user account, not acc; the looked-up account travels only inside pc.
		sb.append("cd=").append(cmdId)
				.append("&si=").append(serviceId)
				.append("&vi=")
				.append("608360000")
				.append("&vc=").append(AppConfig.getUserAccount()).append("&ap=")
				.append(deviceInfo).append("&pc=")
				.append(accountToken);
		query = sb.toString();
    }

    protected void parseResponse() {
        StringReader reader = new StringReader(responseBody);

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);

            int eventCode = parser.getEventType();

            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            String hexCode = parser.getAttributeValue(
                                    XMLConstants.DEFAULT_NS_PREFIX, "error");
                            // A reply without an error attribute leaves errCode at the HTTP status
                            // 200, so isSuccess is false unless the server sends error="0".
                            if (hexCode != null && !"".equals(hexCode)) {
                                errCode = Integer.parseInt(hexCode);
                            }
                            // errMessage takes the description as given, or null if it is missing.
                            errMessage = parser
                                    .getAttributeValue(
                                            XMLConstants.DEFAULT_NS_PREFIX,
                                            "description");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventCode = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse failures and read failures both collapse to -102.
            errCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errCode = -102;
            e.printStackTrace();
        }
    }

    /**
     * Returns the account passed to the constructor, unencoded.
     */
    public String getAccount() {
        return account;
    }

    @Override
    public void run() {

        sendRequest();
    }

}
