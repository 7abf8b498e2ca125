package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.request.PageRequest;

import java.io.Serializable;

/**
 * 103: the chapter's first page opens in the book reader; 104: more chapters, appended.
 */
class BookChapterHandler extends Handler {
	final BookChapterActivity activity;

	BookChapterHandler(BookChapterActivity activity) {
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
			Bundle extras = new Bundle();
			extras.putSerializable(IntentKeys.KEY_CONTENT, (Serializable) page.getContents().get(0));
			extras.putString(IntentKeys.KEY_TITLE,
					((BookContent) BookChapterActivity.chapters.get(activity.currentIndex)).name);
			extras.putString(IntentKeys.KEY_NAME, activity.bookName);
			extras.putString("index", String.valueOf(activity.currentIndex));
			extras.putSerializable(IntentKeys.KEY_CHANNEL, page.getChannelInfo());
			ActivityLauncher.start(activity, BookContentActivity.class, extras);
		} else if (msg.what == 104) {
			activity.currentChapter = page.getChannelInfo();
			BookChapterActivity.chapters.addAll(page.getContents());
			activity.chapterAdapter.notifyDataSetChanged();
		}
	}
}
