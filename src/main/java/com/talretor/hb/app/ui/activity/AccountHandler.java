/*
 * Runs on the handler's thread and reacts to account and password-recovery results posted by
 * background tasks. It updates dialogs held on the shared AccountApp. A recovery goes from message
 * 4608 to a confirm dialog, then to 101, which starts a FindPasswordResponse thread that answers
 * through app.handler with 4624. The confirm and progress dialogs are kept on app so that later
 * messages can close them.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.request2.AccountInfoTask;
import alvoVan.max.request2.FindPasswordResponse;

class AccountHandler extends Handler {
	final AccountApp app;

	AccountHandler(AccountApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message closes the progress dialog first, and this is what closes the waiting
		// dialog that case 101 opens once 4624 arrives.
		if (app.progressDialog != null) {
			app.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 4752:
			AccountInfoTask task = (AccountInfoTask) msg.obj;
			if(task.isSuccess()){
				String url = task.getAvatarUrl();
				// A null or empty avatar URL skips loading; when there is one, the load is keyed
				// by the account.
				if(url != null && !"".equals(url)){
					ImageLoader.getInstance().load(task.getAccount(),url);
				}
			}
			break;
		case 4608:
			FindPasswordResponse response = (FindPasswordResponse) msg.obj;
			int resultCode = msg.arg1;
			// An arg1 of 0 offers a confirm step; any other value only shows the description.
			if (resultCode == 0) {
				// confirm dialog posts 101 (confirm) or 102 (cancel) back to this handler
				app.confirmDialog = DialogHelper.showConfirmDialog(app.context,
						this, "找回密码", response.getDescription(), 101, 102);
			} else {
				DialogHelper.showTitledDialog(app.context, "找回密码",
						response.getDescription(), 0);
			}
			break;
		case 101:
			app.confirmDialog.dismiss();
			// The request is built to report back on app.handler with what set to 4624.
			FindPasswordResponse request = new FindPasswordResponse(
					app.handler, 4624);
			new Thread(request).start();
			app.progressDialog = DialogHelper.showPersistentDialog(
					app.context, "正在处理,请稍候...");
			break;
		case 102:
			app.confirmDialog.dismiss();
			break;

		case 4624:
			app.confirmDialog.dismiss();
			FindPasswordResponse result = (FindPasswordResponse) msg.obj;
			DialogHelper.showTitledDialog(app.context, "找回密码",
					result.getDescription(), 0);
			break;
		}

	}

}
