package com.meltezo.game.ui.view;

import android.app.Activity;
import android.view.View;

import com.meltezo.game.controller.download.DownloadButtonController;
import com.meltezo.game.model.Game;
import com.meltezo.game.util.AppActionUtil;

/**
 * The download button of a game row in the rank tab and "everyone plays": opens an installed
 * game, else hands the click to the download controller.
 */
class GameClickListener implements View.OnClickListener {
	private final Activity activity;
	final DownloadButtonController controller;

	GameClickListener(Activity activity) {
		this.activity = activity;
		controller = new DownloadButtonController(activity);
	}

	@Override
	public void onClick(View v) {
		Game g = (Game) v.getTag();
		if (AppActionUtil.isAppInstalled(g.getPackageName(), activity)) {
			AppActionUtil.openApp(g.getPackageName(), activity);
		} else {
			controller.handleClick(v, g.getGameId(), g.getPackageName(), g.getDownloadUrl(), g.getFileSize(), g.getIconUrl());
		}
	}
}
