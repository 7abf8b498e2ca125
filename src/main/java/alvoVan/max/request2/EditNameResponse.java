package alvoVan.max.request2;

import android.os.Handler;

import alvoVan.max.db.model.AppConfig;
import com.talretor.hb.app.session.ServerConfig;

/**
 * Saves the logged-in account's nickname ("nn") on the server; answers the handler with 4736.
 */
public class EditNameResponse extends BaseRequest {
	private final String nickname;

	public EditNameResponse(Handler handler, String nickname) {
		this.handler = handler;
		this.nickname = nickname;
		this.serviceId = 6;
		this.cmdId = "0011";
		this.interfaceId = 4736;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&nn=" + Codec.encode(nickname)
				+ "&vi=" + AppConfig.getAppId();
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
	}

	public String getNickname() {
		return nickname;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
