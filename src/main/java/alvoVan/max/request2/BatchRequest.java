/*
 * Builds a batch query for service 34, command 0001, carrying the batch ID, an encrypted and
 * encoded device code, and the device and push token pair. The constructor sets the identifiers
 * and URLs. buildParams writes the query into the inherited query field. The reply is handled only
 * through the inherited parseErrorResponse, and run hands control to the inherited sendRequest.
 */
package alvoVan.max.request2;

import android.os.Handler;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.LogUtil;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.settings.ServerSettings;

public class BatchRequest extends BaseRequest {
	private String batchId;
	private String deviceCode;
	public BatchRequest(Handler handler,  String deviceCode,String batchId) {
		this.handler        = handler;
		this.cmdId          = "0001";
		this.serviceId      = 34;
		this.deviceCode = deviceCode;
		this.batchId = batchId;
		this.interfaceId    = 5168;
		loadServerUrls();
		this.requestMode = 0;
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerSettings.batchUrl;
		backupUrl  = ServerSettings.batchUrl;
		serverUrl  = ServerConfig.getBaseUrl() + "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder params = new StringBuilder();
		// The tk value is the current time in milliseconds, so each built query differs even for
		// the same batch. batchID is appended as given, unlike ap and pc, which pass through Codec
		// first.
		params.append("si=").append(serviceId).append("&")
				.append("cd=").append(cmdId).append("&")
				.append("ap=").append(Codec.encode(Codec.encrypt(AppConfig.getDeviceToken()+","+
						AppConfig.getPushToken()))).append("&")
				.append("batchID=").append(batchId).append("&")
				.append("pc=").append(Codec.encode(Codec.encrypt(deviceCode))).append("&")
				.append("tk=").append(System.currentTimeMillis()).append("&")
				.append("vi=").append(AppConfig.getAppId());
		this.query = params.toString();
		LogUtil.debug("httpurl==================>"+query);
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
