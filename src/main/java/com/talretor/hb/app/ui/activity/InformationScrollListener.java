package com.talretor.hb.app.ui.activity;

import android.widget.AbsListView;

import alvoVan.max.request.ChannelRequest;

/**
 * Reaching the end of a channel list asks for the channel's entries again when the list is empty.
 */
class InformationScrollListener implements AbsListView.OnScrollListener {
	final InformationListActivity activity;

	InformationScrollListener(InformationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.items != null && activity.items.isEmpty()
				&& "11".equals(activity.nodeType)) {
			activity.requestTask = new ChannelRequest(activity.handler, activity.channelId, "0001", 5376);
			new Thread(activity.requestTask).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
