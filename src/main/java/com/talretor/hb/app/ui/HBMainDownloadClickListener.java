/*
 * On click, closes the update dialog and starts downloading from the app's update info URL, titled
 * with the app name. It then tells the app that the update has started.
 */
package com.talretor.hb.app.ui;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.download.DownloadHelper;

class HBMainDownloadClickListener implements View.OnClickListener{
	final HBMainScreen screen;
	HBMainDownloadClickListener(HBMainScreen screen){
		this.screen = screen;
	}
	@Override
	public void onClick(View v) {
		screen.updateDialog.dismiss();
 		DownloadHelper.getInstance().download(screen.context, screen.app.getUpdateInfo().getDownloadUrl(),
 				screen.getResources().getString(R.string.app_name));
		screen.app.onUpdateStarted();
	}
}
