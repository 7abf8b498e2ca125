package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.request.PageRequest;

/**
 * 103: another chapter replaces the text; 104: the chapter's next page is appended.
 */
class BookContentHandler extends Handler {
	final BookContentActivity activity;

	BookContentHandler(BookContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissDialog(activity.loadingDialog);
		PageRequest page = (PageRequest) msg.obj;
		if (!page.isSuccess() || page.getContents().isEmpty()) {
			return;
		}
		if (msg.what == 103) {
			activity.paragraphs.clear();
			activity.titleText.setText(((BookContent) activity.chapters.get(activity.currentIndex)).name);
		}
		for (Object content : page.getContents()) {
			for (String line : ((BookContent) content).getContent().split("\n")) {
				activity.paragraphs.add(line);
			}
		}
		activity.chapter = page.getChannelInfo();
		activity.contentAdapter.notifyDataSetChanged();
	}
}
