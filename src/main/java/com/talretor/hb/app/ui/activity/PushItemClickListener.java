/*
 * Opens a pushed message when its row is tapped. Messages already handled are marked read, and the
 * tap opens the help screen titled with the reserve string. Any other message is passed whole to
 * the push dialog activity.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.MaxPushDialog;
import alvoVan.max.project.im.message.MessageInfo;

class PushItemClickListener implements AdapterView.OnItemClickListener {
	final MaxPushActivity activity;
	
	PushItemClickListener(MaxPushActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position indexes the adapter's live list, which matches the rows currently drawn.
		MessageInfo message = activity.messageAdapter.getItems().get(position);
		//如果已打开，点击弹出帮助
		if(message.isHandled()) {
			// The read flag changes before the redraw so the row shows its new state.
			message.setRead(true);
			activity.messageAdapter.notifyDataSetChanged();
			
			Bundle bundle = new Bundle();
			bundle.putString("title", activity.getResources().getString(R.string.reserve));
			Intent intent = new Intent(activity, HBHelpActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			// The message is sent under "PushPacket" for the dialog to read.
			intent.putExtra("PushPacket", message);
			intent.setClass(activity, MaxPushDialog.class);
			activity.startActivity(intent);
		}

	}
}
