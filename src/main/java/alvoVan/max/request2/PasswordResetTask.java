package alvoVan.max.request2;

import android.content.Context;
import android.os.Handler;

import alvoVan.max.db.model.AppConfig;
import com.talretor.hb.app.session.ServerConfig;

/**
 * Changes the logged-in account's password (4768): the account and its current password go in "ap", the
 * new one in "np".
 */
public class PasswordResetTask extends BaseRequest {
	private final String newPassword;

	public PasswordResetTask(Context context, Handler handler, String newPassword) {
		this.handler = handler;
		this.newPassword = newPassword;
		this.serviceId = 6;
		this.cmdId = "0010";
		this.interfaceId = 4768;
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&np=" + encodeParams(newPassword)
				+ "&vi=" + AppConfig.getAppId();
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
	}

	public String getDescription() {
		return getErrorMessage(errCode);
	}

	@Override
	public void run() {
		sendRequest();
	}
}
