package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.request.PageRequest;

import java.io.Serializable;

/**
 * Back closes the reader; previous/next open the neighbouring chapter (103); the comment button
 * shows the comments when there are any.
 */
class RelaxContentClickListener implements View.OnClickListener {
	final RelaxContentActivity activity;

	RelaxContentClickListener(RelaxContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.last_but:
			open(activity.index - 1);
			break;
		case R.id.next_but:
			open(activity.index + 1);
			break;
		case R.id.btn_right_txt:
			if (activity.hasComments) {
				Bundle extras = new Bundle();
				extras.putSerializable(IntentKeys.KEY_LIST, (Serializable) activity.extras.get(IntentKeys.KEY_COMMENTS));
				extras.putSerializable(IntentKeys.KEY_CHANNEL, activity.channelInfo);
				extras.putString("isDownload", "false");
				ActivityLauncher.start(activity, CommentContentActivity.class, extras);
			}
			break;
		}
	}

	private void open(int index) {
		if (index < 0 || index >= activity.chapters.size()) {
			return;
		}
		activity.index = index;
		activity.prevButton.setEnabled(true);
		activity.nextButton.setEnabled(true);
		activity.updateNavButtons();
		activity.fetchTask = new PageRequest(activity.handler, "12", "0001", "",
				((ChannelItem) activity.chapters.get(index)).id, "1", "", 103);
		new Thread(activity.fetchTask).start();
		activity.loadingDialog = DialogHelper.showPersistentDialog(activity,
				activity.getResources().getString(R.string.prog_msg));
	}
}
