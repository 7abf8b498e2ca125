package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.request.PageRequest;

/**
 * Page replies of the reader: 103 is a chapter opened by previous/next and replaces the text;
 * 104 is the next page of the same chapter and is appended. Either asks for the following page
 * while more remain.
 */
class RelaxContentHandler extends Handler {
	final RelaxContentActivity activity;

	RelaxContentHandler(RelaxContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 103 && msg.what != 104) {
			return;
		}
		if (msg.what == 104 && msg.obj != activity.fetchTask) {
			return;
		}
		DialogHelper.dismissDialog(activity.loadingDialog);
		activity.progressBar.setVisibility(View.GONE);
		PageRequest page = (PageRequest) msg.obj;
		if (!page.isSuccess() || page.getContents().isEmpty()) {
			return;
		}
		if (msg.what == 103) {
			activity.fetchTask = page;
			activity.lines.clear();
			BookContent content = (BookContent) page.getContents().get(0);
			if (content.header != null && content.header.title != null) {
				activity.titleView.setText(content.header.title);
			}
		}
		for (Object content : page.getContents()) {
			for (String line : ((BookContent) content).getContent().split("\n")) {
				activity.lines.add(line);
			}
		}
		activity.contentAdapter.notifyDataSetChanged();
		activity.channelInfo = page.getChannelInfo();
		if (activity.channelInfo.getPageIndex() < activity.channelInfo.getPageCount()) {
			activity.fetchTask = new PageRequest(this, "12", "0001", "",
					((ChannelItem) activity.chapters.get(activity.index)).id,
					String.valueOf(activity.channelInfo.getPageIndex() + 1), "", 104);
			new Thread(activity.fetchTask).start();
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
