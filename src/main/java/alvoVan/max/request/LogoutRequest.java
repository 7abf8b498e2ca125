/*
 * Builds the visit.logout packet, whose PARM holds only STAT, an empty string unless changed;
 * toString appends the \0 terminator or returns empty text if building fails.
 */
package alvoVan.max.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutRequest extends BaseRequest {
	private LogoutParm parm = new LogoutParm(this);

	public LogoutRequest() {
		setType("visit.logout");
	}

	private JSONObject buildPacket() throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject jsonparm = buildParm();
		json.put("VER", getVersion());
		json.put("TYPE", getType());
		json.put("SEQ", getSeq());
		// putOpt adds PARM only when it is non-null, and buildParm always returns an object.
		json.putOpt("PARM", jsonparm);
		return json;

	}

	private JSONObject buildParm() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("STAT", parm.stat);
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
