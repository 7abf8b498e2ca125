package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request.PageRequest;

/**
 * Back and the original-text button close the comments; the comment button sends the typed
 * comment (105).
 */
class CommentClick implements View.OnClickListener {
	final CommentContentActivity activity;

	CommentClick(CommentContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
		case R.id.btn_right_txt:
			activity.finish();
			break;
		case R.id.comment_btn:
			String text = activity.commentEdit.getText().toString().trim();
			if (text.length() > 0 && activity.picture != null) {
				activity.userSession = new PageRequest(activity.handler, "13", "0002", text, activity.picture.id, "1", "", 105);
				new Thread(activity.userSession).start();
				activity.loadingDialog = DialogHelper.showPersistentDialog(activity,
						activity.getResources().getString(R.string.prog_msg));
			}
			break;
		}
	}
}
