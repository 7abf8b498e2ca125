/*
 * Adds the login token from PARM.TOKEN to the common header; a missing or non-object PARM leaves
 * the token null.
 */
package alvoVan.max.response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseResponse {
	private LoginResponseParm parm = new LoginResponseParm(this);

	public LoginResponse(JSONObject json) {
		super(json);
		// The field initializer for parm has run once super returns, so parm can be filled here.
		if (json.has("PARM")) {
			try {
				JSONObject jsonParm = json.getJSONObject("PARM");
				if (jsonParm.has("TOKEN")) {
					parm.token = jsonParm.getString("TOKEN");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "LoginResponse [mParm=" + parm + " " + super.toString() + "]";
	}

}
