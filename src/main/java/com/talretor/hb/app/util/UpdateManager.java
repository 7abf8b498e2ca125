package com.talretor.hb.app.util;

import android.content.Context;

import com.talretor.hb.app.util.download.DownloadHelper;

/**
 * The self-update of the update screen: back on the screen, a finished update download goes to
 * the installer.
 */
public class UpdateManager {

	final Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void resume() {
		DownloadHelper.getInstance().installIfDone(context);
	}
}
