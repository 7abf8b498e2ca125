package com.server.config.request;

import android.os.Handler;
import android.util.Xml;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.BaseRequest;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reports the SIM type and reads the one-tap registration config: the switch (0 on, 1 off, 2 dial
 * registration), the SMS entrance and exit numbers, the registration mode and phone. Answers as 18.
 */
public class VerifyInfoRequest extends BaseRequest {
	private final String simType;
	private String switchState;
	private String smsEntrance;
	private String smsExit;
	private String registerMode;
	private String registerPhone;
	private String flag;

	public VerifyInfoRequest(Handler handler, String simType) {
		this.handler = handler;
		this.simType = simType;
		this.serviceId = 6;
		this.cmdId = "0018";
		this.interfaceId = 18;
		loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getLoginUrl();
		backupUrl = ServerConfig.getLoginBackupUrl();
		serverUrl = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		query = "cd=" + cmdId + "&si=" + serviceId + "&vi=" + AppConfig.getAppId() + "&st=" + simType;
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && "response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null && !"".equals(error)) {
						errCode = Integer.parseInt(error);
					}
					errMessage = parser.getAttributeValue("", "description");
					switchState = parser.getAttributeValue("", "switch");
					smsEntrance = parser.getAttributeValue("", "smsentrance");
					smsExit = parser.getAttributeValue("", "smsexit");
					registerMode = parser.getAttributeValue("", "regmode");
					registerPhone = parser.getAttributeValue("", "regphone");
					flag = parser.getAttributeValue("", "flag");
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			errCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errCode = -102;
			e.printStackTrace();
		}
	}

	public String getSwitchState() {
		return switchState;
	}

	public String getSmsEntrance() {
		return smsEntrance;
	}

	public String getSmsExit() {
		return smsExit;
	}

	public String getRegisterMode() {
		return registerMode;
	}

	public String getRegisterPhone() {
		return registerPhone;
	}

	public String getFlag() {
		return flag;
	}

	public String getErrorReason() {
		return getDescription();
	}

	@Override
	public void run() {
		sendRequest();
	}
}
