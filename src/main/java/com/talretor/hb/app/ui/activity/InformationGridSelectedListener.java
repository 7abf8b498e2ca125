package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import alvoVan.max.core.data.model.ChannelItem;

import java.util.List;

/**
 * A grid cell chosen starts its channel over: the list levels are cleared and the channel opens.
 */
class InformationGridSelectedListener implements AdapterView.OnItemSelectedListener {
	final InformationListActivity activity;

	InformationGridSelectedListener(InformationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.clearHistory();
		ChannelItem item = (ChannelItem) ((List) activity.pageGroups.get(activity.currentPage)).get(position);
		activity.open(item);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
