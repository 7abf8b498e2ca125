package alvoVan.max.request2;

import android.os.Handler;

import com.talretor.hb.app.session.ServerConfig;

import alvoVan.max.db.model.AppConfig;

/**
 * Sends a bank transfer notice, data "bankCode,account,amount".
 */
public class TransferTask extends BaseRequest {

	private String data;

	public TransferTask(Handler handler, String data) {
		this.handler = handler;
		this.data = data;
		serviceId = 9;
		cmdId = "0003";
		interfaceId = 4800;
		maxRetries = 0;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap="
				+ encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken()) + "&tr="
				+ encodeParams(data) + "&vi=608360000";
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
