/*
 * Handles the reservation screen's buttons. Back closes the screen. Reserve starts a balance query
 * on a background thread with the current toggle state and selected id, but only when the shared
 * prompt manager does not show a prompt first.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.PromptDialogManager;
import alvoVan.max.request2.BalanceQuery;

class SubmitClickListener implements View.OnClickListener {
	final OperationReserveActivity activity;
	
	SubmitClickListener(OperationReserveActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_maintitle_btnleft:
			activity.finish();
			break;
		case R.id.btn_order_reserve:
			PromptDialogManager pm = PromptDialogManager
					.getInstance(activity.context);
			// When showPrompt returns true, no progress dialog is shown and no request is sent.
			if (!pm.showPrompt()) {
				// 进度Dialog提醒用户
				activity.progressDialog = DialogHelper.showPersistentDialog(
						activity.context, "正在处理...");
				// The query is given dataHandler, selectedIndex and selectedId, which are read at
				// the moment of the click.
				Thread bReserveThread = new Thread(
						new BalanceQuery(activity.context,
								activity.dataHandler, activity.selectedIndex,
								activity.selectedId));
				bReserveThread.start();
			}
			break;
		default:
			break;
		}
	}
}
