package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.ui.adapter.SettingListAdapter;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.task.DataLoadTask;

import java.util.ArrayList;

/**
 * Each loaded page of settings is added to the loaded items and shown; the next page is asked for
 * while more follow.
 */
class FindTreasureHandler extends Handler {
	final FindTreasureSettingActivity activity;

	FindTreasureHandler(FindTreasureSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		DataLoadTask task = (DataLoadTask) msg.obj;
		if (!task.isSuccess()) {
			DialogHelper.dismissDialog(activity.loadingDialog);
			return;
		}
		activity.items.addAll(task.getItems());
		activity.adapter = new SettingListAdapter(activity, new ArrayList(activity.items));
		activity.listView.setAdapter(activity.adapter);
		if (task.hasMore()) {
			activity.page = task.getPage() + 1;
			new Thread(new DataLoadTask(this, "2", activity.page)).start();
		} else {
			DialogHelper.dismissDialog(activity.loadingDialog);
		}
	}
}
