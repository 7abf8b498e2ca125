/*
 * Builds the visit.login packet, which carries a nonce and a hashed response in place of the pwd
 * value; toString appends the \0 terminator or returns empty text on failure.
 */
package alvoVan.max.request;

import com.talretor.hb.app.util.InfoHandler;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest {
	private static final SecureRandom RANDOM = new SecureRandom();
	private LoginParm parm = new LoginParm(this);


	public LoginRequest(String uid, String pwd) {
		setType("visit.login");
		parm.uid = uid;
		computeResponse(pwd);
	}

	private void computeResponse(String pwd) {
		// Each request draws a new random nonce in [0, Integer.MAX_VALUE). For example, nonce 42
		// gives resp = hash(hash(pwd) + "42"). If hashing throws, resp stays null and RESP drops
		// out of the packet, because put with a null value removes the key.
		int nonce = RANDOM.nextInt(Integer.MAX_VALUE);
		parm.nonce = "" + nonce;
		try {
			parm.resp = InfoHandler.hash(InfoHandler.hash(pwd) + nonce);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JSONObject buildPacket() throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject jsonparm = buildParm();
		json.put("VER", getVersion());
		json.put("TYPE", getType());
		json.put("SEQ", getSeq());
		json.putOpt("PARM", jsonparm);
		return json;

	}

	private JSONObject buildParm() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("UID", parm.uid);
		json.put("TAG", parm.tag);
		json.put("REALM", parm.realm);
		json.put("NONCE", parm.nonce);
		json.put("RESP", parm.resp);
		json.put("SHOW", parm.show);
		json.put("STATUS", parm.status);
		return json;
	}

	@Override
	public String toString() {
		try {
			return buildPacket().toString() + "\0";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
