package alvoVan.max.request2;

import android.content.Context;
import android.os.Handler;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.OperatorUtil;

import alvoVan.max.db.model.AppConfig;

/**
 * Saves the carrier brand (and the SIM's carrier short number) of the logged-in account; answers
 * the handler with 5524.
 */
public class CarrierInfoQuery extends BaseRequest {
	private final String brand;
	private final String carrierNumber;

	public CarrierInfoQuery(Handler handler, Context context, String brand) {
		this.handler = handler;
		this.brand = brand;
		this.carrierNumber = OperatorUtil.getOperatorCode(context);
		this.serviceId = 11;
		this.cmdId = "0003";
		this.interfaceId = 5524;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&bd=" + Codec.encode(brand) + "&on="
				+ Codec.encode(carrierNumber) + "&vi=" + AppConfig.getAppId();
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
