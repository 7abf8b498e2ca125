// Stand-in for the pjsua SWIG binding (native SIP engine, not in this build): the engine's callback class.
package org.pjsip.pjsua;

public class Callback {

	public int on_set_micro_source() {
		return 0;
	}

	public void on_call_media_state(int call_id) {
	}

	public void on_call_state(int call_id, pjsip_event e) {
	}

	public int on_setup_audio(int before_media) {
		return 0;
	}

	public void on_reg_state(int acc_id, int state) {
	}

	public void on_teardown_audio() {
	}

	public void on_incoming_call(int acc_id, int call_id, SWIGTYPE_p_pjsip_rx_data rdata) {
	}
}
