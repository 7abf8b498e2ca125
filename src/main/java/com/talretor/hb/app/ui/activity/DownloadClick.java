package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;

import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.request.PageRequest;

/**
 * Back closes the picture; the comment buttons open the comment panel, send a comment (105) or
 * fetch the comments (106); down saves the picture; last/next load the neighbouring picture (103).
 */
class DownloadClick implements View.OnClickListener {
	final DownLoadActivity activity;

	DownloadClick(DownLoadActivity activity) {
		this.activity = activity;
	}

	private String currentId() {
		return ((ChannelItem) activity.pictures.get(activity.currentIndex)).id;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_right_txt:
			activity.userSession = new PageRequest(activity.handler, "13", "0001", "", currentId(), "1", "", 106);
			new Thread(activity.userSession).start();
			break;
		case R.id.comment_but:
			activity.picLayout.setVisibility(View.GONE);
			activity.sendCommentLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.send_comment_but:
			String text = activity.commentEdit.getText().toString().trim();
			if (text.length() > 0) {
				activity.userSession = new PageRequest(activity.handler, "13", "0002", text, currentId(), "1", "", 105);
				new Thread(activity.userSession).start();
			}
			break;
		case R.id.down_but:
			DownLoadActivity.saveImage(activity);
			break;
		case R.id.last_page_but:
			open(activity.currentIndex - 1);
			break;
		case R.id.next_page_but:
			open(activity.currentIndex + 1);
			break;
		}
	}

	private void open(int index) {
		if (index < 0 || index >= activity.pictures.size()) {
			return;
		}
		activity.currentIndex = index;
		activity.lastPageButton.setEnabled(true);
		activity.nextPageButton.setEnabled(true);
		DownLoadActivity.updatePageButtons(activity);
		activity.userSession = new PageRequest(activity.handler, "12", "0001", "", currentId(), "1", "", 103);
		new Thread(activity.userSession).start();
	}
}
