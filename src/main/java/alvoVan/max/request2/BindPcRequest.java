/*
 * Submits a PC code to the activity server together with the encrypted device and push tokens.
 * Only the error code and message of the reply are read, through the inherited parseErrorResponse.
 */
package alvoVan.max.request2;

import android.os.Handler;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.LogUtil;
import alvoVan.max.db.model.AppConfig;

/**
 * 绑定电脑接口
 */
public class BindPcRequest extends BaseRequest {
	
	private String pcCode;

	public BindPcRequest(Handler handler, String pcCode) {
		this.handler = handler;
		this.pcCode = pcCode;
		this.requestMode = 0;
		this.cmdId =  "0011";
		this.serviceId = 14;
		// deviceInfo is computed once here, so token changes made after construction are not seen
		// by this instance.
		this.deviceInfo = Codec.encodeBase64(Codec.encrypt(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken()));
		this.interfaceId = 4848;
		this.loadServerUrls();
	}

	@Override
	protected void loadServerUrls() {
		// No backup URL is set here, unlike most requests in this package.
		primaryUrl = ServerConfig.getActivityUrl();
		serverUrl = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		LogUtil.log(cmdId);
		StringBuilder sb = new StringBuilder();
		sb.append("si=")
			.append(serviceId)
			.append("&cd=")
			.append(cmdId)
			.append("&ap=")
			.append(deviceInfo)
			.append("&pc=")
			.append(Codec.encodeBase64(Codec.encrypt(pcCode)))
			.append("&vi=")
			.append(AppConfig.getAppId())
			;
		query = sb.toString();
	}
	
	@Override
	protected void parseResponse() {
		parseErrorResponse();
	}

	@Override
	public void run() {
		sendRequest();
	}
	
}
