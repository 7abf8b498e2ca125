package alvoVan.max.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets the call server's refusal of the account and, on the service's handler, logs in again or
 * opens the login screen (LoginRedirectTask).
 */
class CallRegReceiver extends BroadcastReceiver {
	final VoipService service;

	CallRegReceiver(VoipService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.retryHandler.post(new LoginRedirectTask(this));
	}
}
