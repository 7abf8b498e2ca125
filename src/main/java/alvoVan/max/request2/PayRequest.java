/*
 * Asks the pay service to place an order and reads back the order details the server returns. The
 * constructor fixes the interface, service and command ids and picks the channel from isAlipay.
 * buildParams assembles the order parameters, signs them with a salted double digest and writes
 * query. sendRequest sends it and, on HTTP 200, parseResponse reads the result code and fills a
 * PayOrderInfo in notify. The handler gets this request as the message payload and reads notify
 * from it.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.util.InfoHandler;
import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.ui.fill.PayOrderInfo;
import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.XMLConstants;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PayRequest extends BaseRequest {

	private String payRef = null;
	private String channelType = null;
	private String functionId = null;
	private String fee = null;
	private String appId = null;
	/**
	 * Null until the reply contains a notify element; it is public so the message receiver can
	 * read the parsed order.
	 */
	public PayOrderInfo notify = null;

	public PayRequest(Handler aHandler, String ref, String fee, boolean isAlipay,
			String functionId, String appId) {
		handler = aHandler;
		this.interfaceId = 5761;
		serviceId = 1;
		cmdId = "0002";
		payRef = ref;
		if (isAlipay) {
			// Channel 0 when isAlipay is true and 1 otherwise, sent as ct.
			channelType = "0";
		} else {
			channelType = "1";
		}
		this.functionId = functionId;
		this.fee = fee;
		this.appId = appId;
		// One attempt per server, so a failed order is sent at most twice.
		maxRetries = 0;
		loadServerUrls();
	}

	/**
	 * Null becomes the empty string and every double quote is removed, so "abc" with its quotes
	 * turns into abc.
	 */
	private String stripQuotes(String str) {
		return str == null ? "" : str.replaceAll("\"", "");
	}

	/**
	 * Only a primary domain is set here and backupUrl stays null, so when sendRequest switches
	 * servers, baseUrl becomes null, updateFullUrl keeps the old fullUrl, and the second attempt
	 * goes to the same address.
	 */
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getPayDomain();
		serverUrl = ServerConfig.getPayPath() + "?";
	}

	protected void buildParams() {
		StringBuffer buf = new StringBuffer();
        // The key is computed over this exact string, so any change to its order or values changes
        // the signature.
        buf.append("pn=").append(AppConfig.getSessionKey())
        .append("&ac=").append(AppConfig.getDeviceToken()).append("&rp=").append(payRef)
        .append("&ct=").append(channelType)
        .append("&vc=").append(AppConfig.getAppId())
        .append("&co=0")
        .append("&name=handbb_alipay_pay")
        .append("&desc=")
        .append("online_payment")
        .append("&fee=")
        .append(fee)
        .append("&bi=00");

        // the signature is the digest of the salted digest of the parameters
        String saltStr = InfoHandler.digest(buf.toString());
        saltStr += "<SIGN_SALT>";

        // key is the digest of the salted digest of buf; the parameters added after buf, such as
        // fnid, vi and appid, are sent but not signed.
        String key = InfoHandler.digest(saltStr);
        StringBuilder sb = new StringBuilder();
        // si and cd lead, then the signed block, then key and the unsigned extras.
        sb.append("si=").append(serviceId)
        .append("&cd=").append(cmdId)
        .append("&" + buf)
        .append("&key=")
        .append(key)
        .append("&fnid=")
        .append(functionId)
        .append("&vi=")
		.append("608360000")
        .append("&appid=")
        .append(appId);

		query = sb.toString();
	}

	protected void parseResponse() {
		StringReader reader = new StringReader(responseBody);

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);

			String tag = "";
			int eventCode = parser.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String hexCode = parser.getAttributeValue(
								XMLConstants.DEFAULT_NS_PREFIX, "error");
						if (hexCode != null && !"".equals(hexCode)) {
							errCode = Integer.parseInt(hexCode);
						}
						errMessage = parser.getAttributeValue(
								XMLConstants.DEFAULT_NS_PREFIX, "description");
					}
					// tag keeps the name of the last start tag; for the response element, none of
					// the branches below match.
					tag = parser.getName();
					if ("notify".equalsIgnoreCase(tag)) {
						// Each notify element starts a new PayOrderInfo, so a reply with two keeps
						// only the last; the field branches below write into notify, so they rely
						// on a notify element appearing before them.
						notify = new PayOrderInfo();
					} else if ("partnerId".equalsIgnoreCase(tag)) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// which the next call to parser.next moves past.
						notify.partnerId = stripQuotes(parser.nextText());
					} else if ("noncestr".equalsIgnoreCase(tag)) {
						notify.nonceStr = stripQuotes(parser.nextText());
					} else if ("body".equalsIgnoreCase(tag)) {
						notify.body = stripQuotes(parser.nextText());
					} else if ("notify_url".equalsIgnoreCase(tag)) {
						notify.notifyUrl = stripQuotes(parser.nextText());
					} else if ("out_trade_no".equalsIgnoreCase(tag)) {
						notify.outTradeNo = stripQuotes(parser.nextText());
					} else if ("spbill_create_ip".equalsIgnoreCase(tag)) {
						notify.spbillCreateIp = stripQuotes(parser.nextText());
					} else if ("total_fee".equalsIgnoreCase(tag)) {
						notify.totalFee = stripQuotes(parser.nextText());
					} else if ("trade_type".equalsIgnoreCase(tag)) {
						notify.tradeType = stripQuotes(parser.nextText());
					} else if ("timestamp".equalsIgnoreCase(tag)) {
						notify.timestamp = stripQuotes(parser.nextText());
					} else if ("app_key".equalsIgnoreCase(tag)) {
						notify.appKey = stripQuotes(parser.nextText());
					} else if ("partner".equalsIgnoreCase(tag)) {
						// partner and partnerId both fill partnerId, so whichever comes later in
						// the reply wins.
						notify.partnerId = stripQuotes(parser.nextText());
					} else if ("seller_id".equalsIgnoreCase(tag)) {
						notify.sellerId = stripQuotes(parser.nextText());
					} else if ("subject".equalsIgnoreCase(tag)) {
						notify.subject = stripQuotes(parser.nextText());
					} else if ("service".equalsIgnoreCase(tag)) {
						notify.service = stripQuotes(parser.nextText());
					} else if ("payment_type".equalsIgnoreCase(tag)) {
						notify.paymentType = stripQuotes(parser.nextText());
					} else if ("_input_charset".equalsIgnoreCase(tag)) {
						notify.inputCharset = stripQuotes(parser.nextText());
					} else if ("sign".equalsIgnoreCase(tag)) {
						notify.sign = stripQuotes(parser.nextText());
					} else if ("sign_type".equalsIgnoreCase(tag)) {
						notify.signType = stripQuotes(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("notify".equalsIgnoreCase(tag)) {
					}
					break;
				default:
					break;
				}
				eventCode = parser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse or read failure sets -102, and fields already filled in notify stay.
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
