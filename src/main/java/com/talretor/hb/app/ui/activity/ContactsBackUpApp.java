/*
 * Shows contact backup details and hands every action to helper classes that receive this
 * activity. onCreate fills in the account and the local contact count and wires the back, restore
 * and backup areas to one BackUpClickListener. It also starts a ContactsCountRequest on a new
 * thread, whose result goes to backupHandler. showDialog keeps its views in package-visible fields
 * so the handler and listener can update them.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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
 * Contact backup screen. Shows the account, the local and the backed-up contact count, and runs
 * the backup (upload) and the restore (download, then ContactUpdater) behind a non-cancelable
 * dialog.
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
	/**
	 * Each call creates a new dialog and overwrites the dialog view fields. Because it cannot be
	 * cancelled, the back key does not close it, and its button reports to the same clickListener.
	 */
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
		dialogButton = (Button)dialogView.findViewById(R.id.dialog_btn);
		dialogButton.setOnClickListener(clickListener);
		progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Results and progress of the count, backup and restore requests (BackUpHandler).
	 */
	Handler backupHandler = new BackUpHandler(this);

	/**
	 * A null contact list counts as 0.
	 */
	final int getContactCount() {
		return ContactManager.getInstance(this).getContacts() != null?  ContactManager.getInstance(this).getContacts().size() : 0;
	}

	private String getAccountName() {
		// The account line shows the device token from AppConfig.
		return AppConfig.getDeviceToken();
	}

	private View.OnClickListener clickListener = new BackUpClickListener(this);

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title_bar_title);
		titleView.setText("通讯录备份");
		backLayout = (LinearLayout) findViewById(R.id.back);
		contactsLayout = (LinearLayout) findViewById(R.id.restore_btn);
		backupLayout = (LinearLayout) findViewById(R.id.backup_btn);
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
		// The count request runs off the UI thread and reports through backupHandler.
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
