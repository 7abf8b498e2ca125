/*
 * Sends one account request to the user server, with the command chosen by the type argument. The
 * constructor fills ids, encrypted device info and URLs. buildParams splits the data between the
 * query string and postBody, and run hands off to the inherited sendRequest.
 */
package alvoVan.max.request2;

import android.os.Handler;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.util.ActivityLauncher;

import alvoVan.max.db.model.AppConfig;

public class AccountQueryRequest2 extends BaseRequest {

	private String account;

	public AccountQueryRequest2(int type,String account ,Handler handler) {
		
		// A type other than 1 or 2 leaves cmdId and interfaceId as this constructor found them.
		if(type == 2){
			cmdId = "0105";
			interfaceId = 5648;
		}
		if(type == 1){
			cmdId = "0201";
			interfaceId = 5632;
		}
		
		serviceId = 21;
		deviceInfo = Codec.encode(Codec.encrypt(ActivityLauncher.getDeviceInfo()));
		this.account = account;
		this.handler = handler;
		loadServerUrls();

		requestMode = 1;
	}

	@Override
	protected void loadServerUrls() {

		primaryUrl = ServerConfig.getUserPrimaryUrl();
		
		backupUrl = ServerConfig.getUserBackupUrl();

		serverUrl = ServerConfig.getUserServerUrl() + "?";
	}

	@Override
	protected void buildParams() {


		StringBuilder sb = new StringBuilder();

		// The account goes in the body, prefixed with "account:" before encodeParams. Ids and
		// device info go in the query.
		postBody = "pc="+encodeParams("account:"+account);

		sb.append("cd=").append(cmdId).append("&");
		sb.append("si=").append(serviceId).append("&");
		sb.append("vi=").append(AppConfig.getAppId()).append("&");
		sb.append("vc=").append(AppConfig.getUserAccount()).append("&");
		sb.append("ap=").append(deviceInfo);
		query = sb.toString();
	}

	@Override
	protected void parseResponse() {
		// Only the error fields are read. getAccount returns the account given to the
		// constructor.
		parseErrorResponse();
	}

	public String getAccount() {
		return account;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
