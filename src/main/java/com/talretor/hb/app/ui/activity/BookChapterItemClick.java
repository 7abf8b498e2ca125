package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.request.PageRequest;

/**
 * A tapped chapter asks for its first page (103).
 */
class BookChapterItemClick implements AdapterView.OnItemClickListener {
	final BookChapterActivity activity;

	BookChapterItemClick(BookChapterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentIndex = position;
		BookContent chapter = (BookContent) BookChapterActivity.chapters.get(position);
		activity.userSession = new PageRequest(activity.handler, "12", "0001", "", chapter.id, "1", "", 103);
		new Thread(activity.userSession).start();
		activity.loadingDialog = DialogHelper.showPersistentDialog(activity,
				activity.getResources().getString(R.string.prog_msg));
	}
}
