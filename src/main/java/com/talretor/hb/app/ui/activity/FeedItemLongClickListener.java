/*
 * Shows a one-item delete menu on long press and hands the choice to DeleteItemDialogListener,
 * which reads this listener's adapter and info.
 */
package com.talretor.hb.app.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnLongClickListener;

import alvoVan.max.project.im.message.MessageInfo;

class FeedItemLongClickListener implements OnLongClickListener {
	final NewsListAdapter adapter;
	final MessageInfo info;

	FeedItemLongClickListener(NewsListAdapter adapter, MessageInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public boolean onLongClick(View v) {
		// The title comes from the icon of the first entry in news, whichever row was pressed.
		new AlertDialog.Builder(adapter.activity).setTitle(
				(adapter.activity.news.get(0)).getIcon()).setItems(
				new String[] { "删除" }, new DeleteItemDialogListener(this))
				.show();
		return false;
	}

}
