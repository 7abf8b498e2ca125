/*
 * Receives results from the backup, restore and count worker threads on the UI thread and turns
 * them into updates of the ContactsBackUpApp dialog and its counters. A successful backup triggers
 * a fresh count request. A successful contact-list download starts a ContactUpdater thread stored
 * on the app. Progress, restore-start, stop and success codes then drive the dialog. The
 * downloaded list size is kept in app.progress so the success case can show it as the restored
 * count.
 */
package com.talretor.hb.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.ContactUpdater;
import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.request2.ContactBackupRequest;
import alvoVan.max.request2.ContactListRequest2;
import alvoVan.max.request2.ContactsCountRequest;

import java.util.List;

@SuppressLint("HandlerLeak")
class BackUpHandler extends Handler {

	final ContactsBackUpApp app;
	
	BackUpHandler(ContactsBackUpApp app) {
		this.app = app;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Count result: shows the server total, or an unknown marker on failure.
		case 4432:
			ContactsCountRequest countRequest = (ContactsCountRequest) msg.obj;
			if (countRequest.isSuccess())
				app.statusView.setText(countRequest.getContactsTotal() + "");
			else 
				app.statusView.setText("未知");
			break;
		case 4176:
			ContactBackupRequest uploadRequest = (ContactBackupRequest) msg.obj;
			app.dialogButton.setVisibility(View.VISIBLE);
			if (uploadRequest.isSuccess()) {
				app.dialogTitle.setVisibility(View.VISIBLE);
				app.dialogLayout.setVisibility(View.GONE);
				app.dialogProgressText.setVisibility(View.GONE);
				app.dialogMessage.setText("备份成功");
				app.dialogTitle.setText("恭喜您，您的通讯录已经备份成功了，您再也不用担心丢失联系人啦！");
				app.dialogButton.setText("关闭");
				// Refreshes the displayed total after a successful backup; the result comes back
				// here as code 4432.
				ContactsCountRequest countRequest2 = new ContactsCountRequest(app.backupHandler);
    			new Thread(countRequest2).start();
			} else {
				app.dialogTitle.setVisibility(View.VISIBLE);
				app.dialogLayout.setVisibility(View.GONE);
				app.dialogProgressText.setVisibility(View.GONE);
				app.dialogMessage.setText("提示");
				app.dialogTitle.setText(uploadRequest.getDescription());			
				app.dialogButton.setText("关闭");
			}
			break;
		case 23:
			app.dialogProgressText.setText(msg.arg1 + "%");
			// The bar width is the layout width times the percent divided by 100. A layout not yet
			// measured reports 0, so 260 is used instead; for example 50 percent of 260 gives a
			// width of 130.
			ContactsBackUpApp.dialogWidth = app.dialogLayout.getWidth();
			if (ContactsBackUpApp.dialogWidth == 0) ContactsBackUpApp.dialogWidth = 260;
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ContactsBackUpApp.dialogWidth * msg.arg1 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
			app.dialogIcon.setLayoutParams(iconParams);
			break;
		// Handled exactly like code 23.
		case 100:
			app.dialogProgressText.setText(msg.arg1 + "%");
			ContactsBackUpApp.dialogWidth = app.dialogLayout.getWidth();
			if (ContactsBackUpApp.dialogWidth == 0) ContactsBackUpApp.dialogWidth = 260;
			LinearLayout.LayoutParams iconParams2 = new LinearLayout.LayoutParams(ContactsBackUpApp.dialogWidth * msg.arg1 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
			app.dialogIcon.setLayoutParams(iconParams2);
			break;
		case 101:
			// Switches the dialog from its text view to the progress bar view for the restore.
			app.dialogTitle.setVisibility(View.GONE);
			app.dialogLayout.setVisibility(View.VISIBLE);
			app.dialogProgressText.setVisibility(View.VISIBLE);
			
			app.dialogMessage.setText("正在恢复，请稍侯...");
			app.dialogTitle.setText("");
			break;
		case 4192: // Start downloading the contacts for restore
			ContactListRequest2 request = (ContactListRequest2) msg.obj;
			app.dialogButton.setVisibility(View.VISIBLE);
			if (request.isSuccess()) {
				List<ContactInfo> contactList = request.getContacts();
				// The list size is kept so the success case can show it as the new count.
				app.progress = contactList.size();
				LogUtil.log("hbContactInfos", "The size for download contacts is ==> " + app.progress);
				// The updater is stored on the app so the dialog button can cancel it while it
				// runs.
				app.backupData = new ContactUpdater(app, app.backupHandler, contactList);
                new Thread(app.backupData).start();
			} else {
				app.dialogTitle.setVisibility(View.VISIBLE);
				app.dialogLayout.setVisibility(View.GONE);
				app.dialogProgressText.setVisibility(View.GONE);
				app.dialogMessage.setText("提示");
				app.dialogTitle.setText(request.getDescription());
				app.dialogButton.setText("关闭");
			}
			break;
		case 102: // Stop downloading the contacts
			// After a stop, the count is reread from the device instead of using app.progress.
			app.progressDialog.dismiss();
			app.contactCountView.setText(app.getContactCount() + "");			
			break;
		case 22:
			app.dialogTitle.setVisibility(View.VISIBLE);
			app.dialogLayout.setVisibility(View.GONE);
			app.dialogProgressText.setVisibility(View.GONE);
			app.dialogMessage.setText("恢复成功");
			app.dialogTitle.setText("恭喜您，您的通讯录恢复成功！");
			app.dialogButton.setText("关闭");
			// Shows the downloaded list size as the new count rather than rereading local
			// contacts.
			app.contactCountView.setText(app.progress + "");
			break;
		default:
			break;
		}
	}
}
