/*
 * Carries out the delete choice from a feed item's long-press menu. It drops matching messages
 * from the activity's news list, refreshes the adapter, deletes the stored records and shows a
 * toast.
 */
package com.talretor.hb.app.ui.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.talretor.hb.app.util.CustomToast;
import alvoVan.max.db.records.MessageDao;
import alvoVan.max.project.im.message.MessageInfo;

import java.util.Iterator;

class DeleteItemDialogListener implements OnClickListener {
	final FeedItemLongClickListener listener;

	DeleteItemDialogListener(FeedItemLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Index 0 is the only item in the menu built by FeedItemLongClickListener.
		case 0:
			Iterator<MessageInfo> iterator = listener.adapter.activity.news
					.iterator();
			// Every entry whose date equals the pressed item's date is removed, so items that
			// share a timestamp are removed together; removing through the iterator avoids a
			// concurrent modification error.
			while (iterator.hasNext()) {
				MessageInfo item = iterator.next();
				if (item.getDate().equals(listener.info.getDate())) {
					iterator.remove();
				}
			}
			// finish() does not return from this method, so the refresh, the database delete and
			// the toast below still run.
			if (listener.adapter.activity.news.size() == 0) {
				listener.adapter.activity.finish();
			}
			listener.adapter.activity.adapter.notifyDataSetChanged();
			// Stored rows are matched on the date in milliseconds and on the item's key as the
			// type.
			MessageDao.delete(new String[] { "date", "type" },
					new String[] { "" + listener.info.getDate().getTime(),
							listener.info.getKey() });
			new CustomToast(listener.adapter.activity, "删除成功");
			break;
		}
	}

}
