/*
 * Handles the backup screen's buttons: leaving, starting a backup, cancelling or closing the
 * progress dialog, and starting a restore. Backup and restore work runs on new threads and reports
 * back through the app's backupHandler, which updates the same dialog views this listener sets up.
 * The dialog button's text doubles as state: once it shows the close label, a press dismisses the
 * dialog instead of cancelling.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;

import alvoVan.max.request2.ContactBackupRequest;
import alvoVan.max.request2.ContactListRequest2;

class BackUpClickListener implements View.OnClickListener {

	final ContactsBackUpApp app;
	
	BackUpClickListener(ContactsBackUpApp app) {
		this.app = app;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			app.finish();
			break;
		case R.id.backup_btn:
			// With no local contacts, the dialog becomes a plain notice with an enabled close
			// button instead of a progress view.
			if (app.getContactCount() == 0) {
				app.showDialog("提示");
				app.dialogButton.setVisibility(View.VISIBLE);
				app.dialogTitle.setVisibility(View.VISIBLE);
				app.dialogLayout.setVisibility(View.GONE);
				app.dialogProgressText.setVisibility(View.GONE);
				app.dialogTitle.setText("您本地通讯录上无联系人，无需备份。");
				app.dialogButton.setEnabled(true);
				app.dialogButton.setText("关闭");
			} else {
				app.showDialog("正在备份,请稍侯...");
				app.dialogButton.setVisibility(View.GONE);
				
				if (ContactManager.getInstance(app).getContacts() != null 
						&& ContactManager.getInstance(app).getContacts().size() != 0) {
					ContactBackupRequest backupRequest = new ContactBackupRequest(app.backupHandler, ContactManager.getInstance(app).getContacts());
	    			new Thread(backupRequest).start();
				}
			}
			break;
		case R.id.dialog_btn:
			if (app.backupData != null
					&& !app.dialogButton.getText().toString().equals("关闭")) {
				app.dialogMessage.setText("正在停止，请稍侯...");
				app.dialogButton.setEnabled(false);
				// The cancel code 102 passed to the running updater is the same code BackUpHandler
				// handles by dismissing the dialog and rereading the count.
				app.backupData.setCancelled(true, 102);
			} else {
				app.progressDialog.dismiss();
			}
			break;
		case R.id.restore_btn:
			app.showDialog("提示");
			app.dialogTitle.setVisibility(View.VISIBLE);
			app.dialogLayout.setVisibility(View.GONE);
			app.dialogProgressText.setVisibility(View.GONE);
			app.dialogTitle.setText("正在获取通讯录，请稍侯...");
			app.dialogButton.setVisibility(View.GONE);
			ContactListRequest2 restoreRequest = new ContactListRequest2(app.backupHandler);
			new Thread(restoreRequest).start();
			break;
		default:
			break;
		}
	}

}
