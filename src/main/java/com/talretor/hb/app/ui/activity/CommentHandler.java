package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request.PageRequest;

import java.util.ArrayList;

/**
 * 105: the comment was sent and the reply is the new first page; 106: a further page, appended.
 */
class CommentHandler extends Handler {
	final CommentContentActivity activity;

	CommentHandler(CommentContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissDialog(activity.loadingDialog);
		PageRequest page = (PageRequest) msg.obj;
		if (!page.isSuccess()) {
			return;
		}
		if (msg.what == 105) {
			activity.comments = new ArrayList(page.getComments());
			activity.index = 1;
			activity.commentEdit.setText("");
		} else if (msg.what == 106) {
			activity.comments.addAll(page.getComments());
			activity.index++;
		}
		activity.commentAdapter.setItems(activity.comments);
		activity.commentAdapter.notifyDataSetChanged();
	}
}
