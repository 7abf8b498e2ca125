package alvoVan.max.request2;

import android.os.Handler;

import com.talretor.hb.app.session.ServerConfig;

/**
 * Submits the other-card form: tokens "deviceToken,pushToken", fields "prefix,key*value,...".
 */
public class PayTask extends BaseRequest {

	private String tokens;
	private String fields;
	private String chargedOther;
	private String fnId;

	public PayTask(Handler handler, String tokens, String fields, String chargedOther) {
		this(handler, tokens, fields, chargedOther, "");
	}

	public PayTask(Handler handler, String tokens, String fields, String chargedOther, String fnId) {
		this.handler = handler;
		this.tokens = tokens;
		this.fields = fields;
		this.chargedOther = chargedOther;
		this.fnId = fnId;
		serviceId = 9;
		cmdId = "0002";
		interfaceId = 4832;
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
		query = "si=" + serviceId + "&cd=" + cmdId + "&ap=" + encodeParams(tokens) + "&sp="
				+ encodeParams(fields) + "&co=" + chargedOther + "&fnid=" + fnId + "&vi=608360000";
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
