package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped list entry opens: type "11" as a further channel list, anything else as its first page.
 */
class InformationItemClickListener implements AdapterView.OnItemClickListener {
	final InformationListActivity activity;

	InformationItemClickListener(InformationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.position = position;
		activity.open((alvoVan.max.core.data.model.ChannelItem) activity.items.get(position));
	}
}
