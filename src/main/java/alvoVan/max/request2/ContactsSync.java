package alvoVan.max.request2;

import android.os.Handler;

import alvoVan.max.db.model.AppConfig;

/**
 * The call-back request (4544): the server calls the logged-in account's phone and the number(s)
 * asked for ("ph", several separated by ","). Answer error 0 = the call-back is placed, -2 = the
 * balance is too low; any other error comes with the server's text.
 */
public class ContactsSync extends BaseRequest {
	private final String phone;

	public ContactsSync(Handler handler, String phone) {
		this.handler = handler;
		this.phone = phone;
		this.serviceId = 2;
		this.cmdId = "0001";
		this.interfaceId = 4544;
		this.deviceInfo = encodeParams(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken());
		loadServerUrls();
	}

	@Override
	protected void buildParams() {
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + deviceInfo + "&ph=" + Codec.encode(phone)
				+ "&vi=" + AppConfig.getAppId();
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
	}

	@Override
	public String getDescription() {
		return getErrorMessage(errCode);
	}

	@Override
	public void run() {
		sendRequest();
	}
}
