package alvoVan.max.voip;

import android.util.Log;

import java.util.TimerTask;

/**
 * Releases the call if it is not in progress when the timer fires.
 */
class CallTimeoutTask extends TimerTask {
	final VoipService service;

	CallTimeoutTask(VoipService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Nothing happens once the service reports that it is in a call.
		if (!service.isInCall()) {
			service.hangupCall();
			Log.v("ua.service", "call  expired, release the call...");
		}
	}
}
