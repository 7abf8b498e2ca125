package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.request.PageRequest;

/**
 * A tapped book asks for its first page (103).
 */
class BookShelfItemClickListener implements AdapterView.OnItemClickListener {
	final MyBookShelfActivity activity;

	BookShelfItemClickListener(MyBookShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.position = position;
		ChannelItem book = (ChannelItem) activity.books.get(position);
		activity.fetchTask = new PageRequest(activity.handler, "12", "0001", "", book.id, "1", "", 103);
		new Thread(activity.fetchTask).start();
		activity.loadingDialog = DialogHelper.showPersistentDialog(activity,
				activity.getResources().getString(R.string.prog_msg));
	}
}
