package alvoVan.max.voip;

import org.pjsip.pjsua.Callback;
import org.pjsip.pjsua.SWIGTYPE_p_pjsip_rx_data;
import org.pjsip.pjsua.pjsip_event;

class PjsuaCallback extends Callback {
	
	final VoipService service;
	
	PjsuaCallback(VoipService svc) {
		service = svc;
	}
	
	@Override
	public int on_set_micro_source() {
		return 0;
	}
	
	@Override
	public void on_call_media_state(int call_id) {
		service.connectMedia(call_id);
	}

	@Override
	public void on_call_state(int call_id, pjsip_event e) {
		service.onCallState(call_id, e);
	}

	@Override
	public int on_setup_audio(int before_media) {
		return before_media == 1 ? -1 : (before_media == 8000 ? 0 : -1);
	}
	
	@Override
	public void on_reg_state(int acc_id, int state) {
		service.onRegState(acc_id, state);
	}

	@Override
	public void on_teardown_audio() {
	}
	
	@Override
	public void on_incoming_call(int acc_id, int call_id, SWIGTYPE_p_pjsip_rx_data rdata) {
		service.onCallState(call_id, null);
	}
}
