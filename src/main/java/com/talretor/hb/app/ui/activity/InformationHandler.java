package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talretor.hb.app.util.DialogHelper;

/**
 * 5376: a channel's entries arrived; 103: a page arrived; 114/115: a file download ended.
 */
class InformationHandler extends Handler {
	final InformationListActivity activity;

	InformationHandler(InformationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5376:
			DialogHelper.dismissDialog(activity.loadingDialog);
			if (activity.requestTask != null && activity.requestTask.isSuccess()) {
				activity.showChannelItems();
			}
			break;
		case 103:
			if (activity.chapterTask != null && activity.chapterTask.isSuccess()) {
				activity.showPageContent();
			}
			DialogHelper.dismissDialog(activity.loadingDialog);
			break;
		case 114:
			DialogHelper.dismissDialog(activity.loadingDialog);
			Toast.makeText(activity, activity.downloadName + "已保存到SDCard/handbb下", Toast.LENGTH_SHORT).show();
			break;
		case 115:
			DialogHelper.dismissDialog(activity.loadingDialog);
			Toast.makeText(activity, activity.downloadName + "下载失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
