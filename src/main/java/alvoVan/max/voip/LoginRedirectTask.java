/*
 * With a stored push token, sends code 101 to the service's retryHandler. Without one, it opens
 * the login screen flagged oldUserFromCall and closes any open registration screen.
 */
package alvoVan.max.voip;

import android.content.Intent;

import com.talretor.hb.app.ui.activity.UserLoginApp;
import com.talretor.hb.app.ui.activity.UserRegisterApp;

import alvoVan.max.db.model.AppConfig;

class LoginRedirectTask implements Runnable {
	final CallRegReceiver host;
	LoginRedirectTask (CallRegReceiver host) {
		this.host = host;
	}
	@Override
	public void run() {
		if (!AppConfig.getPushToken().equals(""))
			this.host.service.retryHandler.sendEmptyMessage(101);
		else {
			Intent mIntent = new Intent(this.host.service, UserLoginApp.class);
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.putExtra("oldUserFromCall", true);
			this.host.service.startActivity(mIntent);
			if (UserRegisterApp.instance != null) {
				UserRegisterApp.instance.finish();
			}
		}
	}
}
