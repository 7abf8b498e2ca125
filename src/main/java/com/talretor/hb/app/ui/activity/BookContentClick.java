package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.request.PageRequest;

/**
 * Back closes the book; last/next open the neighbouring chapter (103).
 */
class BookContentClick implements View.OnClickListener {
	final BookContentActivity activity;

	BookContentClick(BookContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.last_but:
			open(activity.currentIndex - 1);
			break;
		case R.id.next_but:
			open(activity.currentIndex + 1);
			break;
		}
	}

	private void open(int index) {
		if (index < 0 || index >= activity.chapters.size()) {
			return;
		}
		activity.currentIndex = index;
		activity.updateNavButtons();
		activity.userSession = new PageRequest(activity.handler, "12", "0001", "",
				((BookContent) activity.chapters.get(index)).id, "1", "", 103);
		new Thread(activity.userSession).start();
		activity.loadingDialog = DialogHelper.showPersistentDialog(activity,
				activity.getResources().getString(R.string.prog_msg));
	}
}
