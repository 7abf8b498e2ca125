package com.meltezo.game.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.meltezo.game.controller.game.GameHistoryRecord;
import com.meltezo.game.ui.dialog.ConfirmDialog;

/**
 * Offers to uninstall a game of "my games".
 */
class MyGameLongClickListener implements AdapterView.OnItemLongClickListener {
	private final DownloadManagerActivity activity;

	MyGameLongClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final GameHistoryRecord r = (GameHistoryRecord) activity.myGameList.get(position);
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setMessageText("卸载 " + r.name + "？");
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.close();
			}
		});
		dialog.setPositiveButton("卸载", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + r.packageName)));
				dialog.close();
			}
		});
		dialog.show();
		return true;
	}
}
