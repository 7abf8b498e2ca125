package alvoVan.max.request2;

import android.os.Handler;

import com.talretor.hb.app.session.ServerConfig;
import alvoVan.max.db.model.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends BaseRequest {
	private String contentType;
	/**
	 * This field is separate from the inherited errCode, which parsing here never sets. Read it
	 * through getErrorCode.
	 */
	private int errorCode;
	private String orEmpty(String str){
		return str==null?"":str;
	}
	private int parseErrorCode(String errnum){
		// Null or empty gives -1. A non-numeric value throws NumberFormatException, which
		// parseResponse catches as -102.
		return (errnum!=null && errnum.length()>0?Integer.parseInt(errnum):-1);
	}
	public JsonRequest(Handler handler,  String contentType) {
		this.handler        = handler;
		this.cmdId          = "0057";
		this.serviceId      = 6;
		this.contentType    = contentType;
		this.interfaceId    = 5248;
		loadServerUrls();
		this.requestMode = 0;
	}

	@Override
	protected void loadServerUrls() {
		primaryUrl = ServerConfig.getPrimaryUrl();
		backupUrl  = ServerConfig.getBackupUrl();
		serverUrl  = ServerConfig.getBaseUrl();
		serverUrl += "?";
	}

	@Override
	protected void buildParams() {
		StringBuilder params = new StringBuilder();
		params.append("si=").append(serviceId).append("&")
				.append("cd=").append(cmdId).append("&")
				.append("ap=").append(Codec.encode(AppConfig.getDeviceToken()+","+
						AppConfig.getPushToken())).append("&")
				.append("vi=").append(AppConfig.getAppId()).append("&")
				.append("callback=").append("khd").append("&")
				.append("ct=").append(contentType);
		this.query = params.toString();
	}
	@Override
	protected void parseResponse() {
		try {
			// The body must be a JSON object. On JSONException, errorCode is set to -102 and
			// errMessage keeps its old value.
			JSONObject jsonObject = new JSONObject(responseBody);
			if(jsonObject.has("error")){
				this.errorCode = parseErrorCode(jsonObject.getString("error"));
			}
			if (jsonObject.has("description")){
				this.errMessage = orEmpty(jsonObject.getString("description"));
			}


		} catch (JSONException e) {
			e.printStackTrace();
			this.errorCode = -102;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			this.errorCode = -102;
		}
	}
	public int getErrorCode() {
		return this.errorCode;
	}

	@Override
	public void run() {
		sendRequest();
	}
}
