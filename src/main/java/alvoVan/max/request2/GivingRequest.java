/*
 * Posts a content string as a UTF-8 body, with the device token and the sender number in the
 * query. The JSON reply is then read: giving_msg comes from the first entry of its list array, and
 * resultCode and resultMessage come from the top level.
 */
package alvoVan.max.request2;

import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.db.model.AppConfig;

public class GivingRequest extends BaseRequest {
	private String fromNumber;
	private int brand;
	private String content;
	private String givingMsg;
	
	public GivingRequest(Handler handler, String content, String fromNumber) {
		this.handler = handler;
		this.cmdId = "0001";
		this.serviceId = 1;
		this.brand = 0;
		this.interfaceId = 5520;
		this.loadServerUrls();
		this.content = content;
		this.fromNumber = fromNumber;
		this.requestMode = 3;
	}
	
	private String nullToEmpty(String str) {
		return str == null ? "" : str;
	}
	
	private int parseIntOrZero(String i) {
		// Null or empty text gives 0, and other text goes to Integer.parseInt, e.g. "200" gives
		// 200.
		return i != null && i.length() > 0 ? Integer.parseInt(i) : 0;
	}
	
	/**
	 * Returns content encoded as UTF-8, or null if the encoding step throws; a null content throws
	 * NullPointerException.
	 */
	private byte[] toUtf8Bytes(String content) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(baos);
		byte[] utf8Bytes = null;
		try {
			utf8Bytes = content.getBytes("UTF-8");
			bos.write(utf8Bytes, 0, utf8Bytes.length);
			bos.flush();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return utf8Bytes;
	}
	
	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getGivingUrl();
		serverUrl = ServerConfig.getGivingBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		// The body comes from content, while the query carries only the ids, brand, device token
		// and fromNumber.
		this.bodyBytes = toUtf8Bytes(this.content);
		
		StringBuilder sb = new StringBuilder();
		sb.append("si=")
			.append(serviceId)
			.append("&cd=")
			.append(cmdId)
			.append("&brand=")
			.append(brand)
			.append("&account=")
			.append(AppConfig.getDeviceToken())
			.append("&fromNumber=")
			.append(fromNumber)
		;
		this.query = sb.toString();
	}

	@Override
	protected void parseResponse() {
		try {
			JSONObject obj = new JSONObject(responseBody);
			// The reply must contain a non-empty list array. A missing list or an empty array
			// throws JSONException, which is only printed, and givingMsg, errCode and errMessage
			// keep their earlier values.
			JSONObject listInfo = obj.getJSONArray("list").getJSONObject(0);
			if (listInfo.has("giving_msg")) {
				this.givingMsg = nullToEmpty(listInfo.getString("giving_msg"));
			}
			if (obj.has("resultCode")) {
				// resultCode is read as a string and then parsed, e.g. "0" gives errCode 0.
				this.errCode = parseIntOrZero(obj.getString("resultCode"));
			}
			if (obj.has("resultMessage")) {
				this.errMessage = nullToEmpty(obj.getString("resultMessage"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getGivingMsg() {
		return givingMsg;
	}

	@Override
	public void run() {
		sendRequest();
	}
	
}
