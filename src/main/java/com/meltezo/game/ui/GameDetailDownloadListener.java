package com.meltezo.game.ui;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadListener;

/**
 * Keeps the detail's download button in step with the game's download.
 */
class GameDetailDownloadListener implements DownloadListener {
	private final GameDetailActivity activity;

	GameDetailDownloadListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	private boolean mine(String packageName) {
		return activity.game != null && activity.game.getPackageName().equals(packageName);
	}

	private void refresh(String packageName) {
		if (mine(packageName)) {
			activity.updateDownloadButton(activity.game.getGameCd(), packageName);
		}
	}

	@Override
	public void onDownloadComplete(String packageName) {
		refresh(packageName);
	}

	@Override
	public void onDownloadError(String packageName, int error) {
		refresh(packageName);
	}

	@Override
	public void onDownloadStateChange(String packageName, int state) {
		refresh(packageName);
	}

	@Override
	public void onProgressUpdate(String packageName, long totalSize, long downloadedSize) {
		if (mine(packageName) && totalSize > 0) {
			activity.downloadProgressButton.setText("暂停");
			activity.downloadProgressButton.setEnabled(true);
			activity.downloadProgressButton.setBackgroundDrawable(null);
			activity.downloadProgressButton.setDrawBackgroundColor(activity.getResources().getColor(
					ResourceHelper.getResId(activity, "color", "soxan_down_progress_gray")));
			activity.downloadProgressButton.setDrawProgressColor(activity.getResources().getColor(
					ResourceHelper.getResId(activity, "color", "soxan_orange_dialog_confirm_focus")));
			activity.downloadProgressButton.setProgress((int) (downloadedSize * 100 / totalSize));
		}
	}
}
