package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.request.PageRequest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 103: the tapped book's first page opens in the reader; 104: a further shelf page, appended.
 */
class BookShelfHandler extends Handler {
	final MyBookShelfActivity activity;

	BookShelfHandler(MyBookShelfActivity activity) {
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
			extras.putSerializable(IntentKeys.KEY_CHANNEL_INFO, page.getChannelInfo());
			extras.putSerializable(IntentKeys.KEY_LIST, new ArrayList(activity.books));
			if (!page.getComments().isEmpty()) {
				extras.putSerializable(IntentKeys.KEY_COMMENTS, new ArrayList(page.getComments()));
			}
			extras.putInt("index", activity.position);
			ActivityLauncher.start(activity, RelaxContentActivity.class, extras);
		} else if (msg.what == 104) {
			activity.channelInfo = page.getChannelInfo();
			for (Object o : page.getContents()) {
				BookContent content = (BookContent) o;
				activity.books.add(new ChannelItem(content.id, "12", "0001", content.name, content.name));
			}
			activity.adapter.setItems(activity.books);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
