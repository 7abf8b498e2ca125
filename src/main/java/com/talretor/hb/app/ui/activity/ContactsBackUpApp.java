package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactUpdater;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.ContactsCountRequest;

/**
 * Contact backup screen. Shows the account and contact count, and runs a ContactUpdater backup
 * behind a non-cancelable dialog.
 */
public class ContactsBackUpApp extends Activity {
	static int dialogWidth = 260;
	private TextView accountView;
	private LinearLayout contactsLayout;
	private LinearLayout backupLayout;
	private LinearLayout backLayout;
	TextView statusView;
	TextView contactCountView;
	Dialog progressDialog;
	LinearLayout dialogLayout;
	ImageView dialogIcon;
	TextView dialogTitle;
	TextView dialogMessage;
	TextView dialogProgressText;
	Button dialogButton;
	ContactUpdater backupData;
	int progress;
	final void showDialog(String text) {
		progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		LayoutInflater factory = LayoutInflater.from(this);
		final View dialogView = factory.inflate(R.layout.dialog_content, null);
		dialogMessage = (TextView)dialogView.findViewById(R.id.message);
		dialogMessage.setText(text);
		dialogProgressText = (TextView)dialogView.findViewById(R.id.progress);
		dialogLayout = (LinearLayout)dialogView.findViewById(R.id.layout_dialog);
		dialogTitle = (TextView)dialogView.findViewById(R.id.title);
		dialogIcon = (ImageView)dialogView.findViewById(R.id.icon);
		dialogButton = (Button)dialogView.findViewById(R.id.cancel_button);
		dialogButton.setOnClickListener(clickListener);
		progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * arg1 1 is success: refresh the count, re-enable the three layouts and show the finished
	 * state. arg1 2 is failure, with a retry label. Dialog text changes only after showDialog has
	 * built it.
	 */
	Handler backupHandler = new Handler(){
		public void handleMessage(Message msg) {
			if ( msg.arg1 ==1) {
				contactCountView.setText("" + getContactCount());
				backupLayout.setClickable(true);
				backLayout.setClickable(true);
				contactsLayout.setClickable(true);
				if (progressDialog != null && dialogTitle != null) {
					dialogTitle.setTextColor(ContactsBackUpApp.this.getResources().getColor(R.color.progressbar_color));
					dialogTitle.setText("备份成功");
					dialogButton.setText("完     成");
				}
			}
			if ( msg.arg1 == 2) {
				backupLayout.setClickable(true);
				backLayout.setClickable(true);
				contactsLayout.setClickable(true);
				if (progressDialog != null && dialogTitle != null) {
					dialogTitle.setTextColor(Color.RED);
					dialogTitle.setText("备份失败");
					dialogButton.setText("重     试");
				}
			}
		}
	};

	/**
	 * Returns 0 when the contact list is null.
	 */
	final int getContactCount() {
		return ContactManager.getInstance(this).getContacts() != null?  ContactManager.getInstance(this).getContacts().size() : 0;
	}

	private String getAccountName() {
		return AppConfig.getDeviceToken();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_button:
				// The button's label decides its role. After success it only closes the dialog,
				// and the label is changed so the next press is not read as finished. Otherwise it
				// cancels the backup.
				if ((""+dialogButton.getText()).equals("完     成")) {
					progressDialog.dismiss();
					dialogButton.setText("cancel");
					return;
				}
				if (backupData != null) {
					backupData.cancel();
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;

			case R.id.layout_to_contact:
				if (accountView != null) {
					accountView.performClick();
				}
				break;
			case R.id.layout_backup:
				// An earlier backup is cancelled before a new one starts. The layouts stay
				// unclickable until the handler reports a result.
				if (backupData != null) {
					backupData.cancel();
				}
				showDialog("正在备份通讯录...");
				backLayout.setClickable(false);
				contactsLayout.setClickable(false);
				backupLayout.setClickable(false);
				backupData = new ContactUpdater(ContactsBackUpApp.this); 
				break;
			case R.id.layout_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title_bar_title);
		titleView.setText("通讯录备份");
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		contactsLayout = (LinearLayout) findViewById(R.id.layout_to_contact);
		backupLayout = (LinearLayout) findViewById(R.id.layout_backup);
		accountView = (TextView) findViewById(R.id.tv_account);
		accountView.setText(getAccountName());
		contactCountView = (TextView) findViewById(R.id.tv_contact_count);
		contactCountView.setText("" + getContactCount());
		statusView = (TextView) findViewById(R.id.tv_backup_status);
		backLayout.setOnClickListener(clickListener);
		contactsLayout.setOnClickListener(clickListener);
		backupLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_app_layout);
		initViews();
		// The count request runs off the main thread and reports back through backupHandler.
		new Thread(new ContactsCountRequest(backupHandler)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}
}
