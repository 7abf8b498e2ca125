// Stand-in for the pjsua SWIG binding (native SIP engine, not in this build): keeps the account and the calls in
// memory and reports them to the Callback as the engine does; it sends no SIP and plays no audio.
package org.pjsip.pjsua;

import java.util.LinkedHashMap;
import java.util.Map;

public class pjsua {
	/** pjsip_inv_state values. */
	public static final int PJSIP_INV_STATE_CALLING = 1;
	public static final int PJSIP_INV_STATE_CONFIRMED = 5;
	public static final int PJSIP_INV_STATE_DISCONNECTED = 6;
	public static final int PJ_SUCCESS = 0;
	public static final int PJ_EINVAL = 70004;

	private static Callback callback;
	private static boolean started;
	private static String account;
	private static int nextCallId;
	private static final Map<Integer, String> uris = new LinkedHashMap<Integer, String>();
	private static final Map<Integer, Integer> states = new LinkedHashMap<Integer, Integer>();

	public static synchronized int create() {
		uris.clear();
		states.clear();
		account = null;
		started = false;
		return PJ_SUCCESS;
	}

	public static synchronized int init(Callback cb) {
		callback = cb;
		return PJ_SUCCESS;
	}

	public static synchronized int start() {
		if (callback == null) {
			return PJ_EINVAL;
		}
		started = true;
		return PJ_SUCCESS;
	}

	public static synchronized int destroy() {
		for (Integer id : uris.keySet().toArray(new Integer[0])) {
			call_hangup(id, 0);
		}
		started = false;
		callback = null;
		return PJ_SUCCESS;
	}

	/** Registers user@registrar; the registration answer (200, or 401 without credentials) goes to on_reg_state. */
	public static synchronized int acc_add(String user, String password, String registrar, int[] acc_id) {
		if (!started || registrar == null || registrar.length() == 0) {
			return PJ_EINVAL;
		}
		account = user;
		acc_id[0] = 0;
		boolean auth = user != null && user.length() > 0 && password != null && password.length() > 0;
		callback.on_reg_state(0, auth ? 200 : 401);
		return PJ_SUCCESS;
	}

	public static synchronized int acc_del(int acc_id) {
		if (account == null || acc_id != 0) {
			return PJ_EINVAL;
		}
		account = null;
		return PJ_SUCCESS;
	}

	public static synchronized int call_make_call(int acc_id, String dst_uri, int[] call_id) {
		if (!started || account == null || acc_id != 0 || dst_uri == null || !dst_uri.startsWith("sip:")) {
			return PJ_EINVAL;
		}
		int id = nextCallId++;
		uris.put(id, dst_uri);
		states.put(id, PJSIP_INV_STATE_CALLING);
		call_id[0] = id;
		callback.on_call_state(id, new pjsip_event());
		return PJ_SUCCESS;
	}

	public static synchronized int call_answer(int call_id, int code) {
		if (!states.containsKey(call_id)) {
			return PJ_EINVAL;
		}
		states.put(call_id, PJSIP_INV_STATE_CONFIRMED);
		callback.on_call_state(call_id, new pjsip_event());
		callback.on_call_media_state(call_id);
		return PJ_SUCCESS;
	}

	public static synchronized int call_hangup(int call_id, int code) {
		if (!states.containsKey(call_id)) {
			return PJ_EINVAL;
		}
		states.put(call_id, PJSIP_INV_STATE_DISCONNECTED);
		callback.on_call_state(call_id, new pjsip_event());
		states.remove(call_id);
		uris.remove(call_id);
		return PJ_SUCCESS;
	}

	public static synchronized int call_dial_dtmf(int call_id, String digits) {
		Integer state = states.get(call_id);
		return state != null && state == PJSIP_INV_STATE_CONFIRMED && digits != null ? PJ_SUCCESS : PJ_EINVAL;
	}

	/** The call's pjsip_inv_state, or -1 for no such call. */
	public static synchronized int call_get_state(int call_id) {
		Integer state = states.get(call_id);
		return state == null ? -1 : state;
	}

	public static synchronized String call_dump(int call_id) {
		return states.containsKey(call_id) ? "call " + call_id + " " + uris.get(call_id) + " state " + states.get(call_id) : "";
	}

	/** Audio routing of the engine's conference bridge; a call's port is its id + 1, 0 is the sound device. */
	public static synchronized int conf_connect(int source, int sink) {
		return source >= 0 && sink >= 0 ? PJ_SUCCESS : PJ_EINVAL;
	}

	public static synchronized int call_get_conf_port(int call_id) {
		return states.containsKey(call_id) ? call_id + 1 : -1;
	}
}
