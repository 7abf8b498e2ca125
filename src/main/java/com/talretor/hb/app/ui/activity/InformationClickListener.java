package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;
import com.talretor.hb.app.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * last/next page the grid five entries at a time; layout_id goes up one list level; the title
 * bar's left side closes the screen and its right side opens the book shelf.
 */
class InformationClickListener implements View.OnClickListener {
	final InformationListActivity activity;

	InformationClickListener(InformationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.last_btn:
			showGridPage(activity.currentPage - 1);
			break;
		case R.id.next_btn:
			showGridPage(activity.currentPage + 1);
			break;
		case R.id.layout_id:
			if (activity.history.size() > 1) {
				activity.history.remove(activity.history.size() - 1);
				activity.breadcrumb.remove(activity.breadcrumb.size() - 1);
				activity.items = (List) activity.history.get(activity.history.size() - 1);
				activity.itemAdapter.setItems(activity.items);
				activity.itemAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.title_bar_right_layout:
			Bundle extras = new Bundle();
			extras.putSerializable(IntentKeys.KEY_LIST, new ArrayList(activity.items));
			extras.putString(IntentKeys.KEY_CHANNEL_ID, activity.headerTitle);
			extras.putSerializable(IntentKeys.KEY_CHANNEL_INFO, activity.channelInfo);
			ActivityLauncher.start(activity, MyBookShelfActivity.class, extras);
			break;
		}
	}

	private void showGridPage(int page) {
		if (page < 0 || page >= activity.pageCount) {
			return;
		}
		activity.currentPage = page;
		activity.gridAdapter.setItems((List) activity.pageGroups.get(page));
		activity.gridAdapter.notifyDataSetChanged();
		activity.lastButton.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
		activity.nextButton.setVisibility(page == activity.pageCount - 1 ? View.GONE : View.VISIBLE);
	}
}
