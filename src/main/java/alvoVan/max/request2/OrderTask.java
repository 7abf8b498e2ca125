package alvoVan.max.request2;

import android.os.Handler;

import com.talretor.hb.app.session.ServerConfig;

/**
 * Submits one recharge card. data is "token,[phone,]cardNo*amount,cardPwd" and goes encrypted.
 */
public class OrderTask extends BaseRequest {

	private String data;
	private String payCode;
	private String chargedOther;
	private String fnId;

	public OrderTask(Handler handler, String data, String payCode, String chargedOther, String fnId) {
		this.handler = handler;
		this.data = data;
		this.payCode = payCode;
		this.chargedOther = chargedOther;
		this.fnId = fnId;
		serviceId = 9;
		cmdId = "0001";
		interfaceId = 4816;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + encodeParams(data) + "&pc=" + payCode
				+ "&co=" + chargedOther + "&fnid=" + fnId + "&vi=608360000";
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
	}

	/** The card number: the part of data before the '*'. */
	public String getCardNumber() {
		String head = data.substring(0, data.indexOf('*'));
		return head.substring(head.lastIndexOf(',') + 1);
	}

	@Override
	public void run() {
		sendRequest();
	}
}
