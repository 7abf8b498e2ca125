package com.talretor.hb.app.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import alvoVan.max.project.im.service.ImService;

/**
 * Once the contact tab is bound to the IM service: keeps the service, listens to its roster and
 * friends' presence, and logs in (the tab's ImListener hears the outcome).
 */
class ImServiceConnection implements ServiceConnection {
	final MaxContactApp activity;

	ImServiceConnection(MaxContactApp activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		if (!(binder instanceof ImService.LocalBinder)) {
			return;
		}
		ImService service = ((ImService.LocalBinder) binder).getService();
		activity.setImService(service);
		service.setRosterListener(activity.rosterChangeListener);
		service.setPresenceListener(activity.contactListener);
		activity.app.setConnectionCallback(activity.imListener);
		service.login();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.setImService(null);
		activity.presenceSender = null;
	}
}
