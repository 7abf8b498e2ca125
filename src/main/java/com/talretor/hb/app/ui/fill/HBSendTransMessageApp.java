package com.talretor.hb.app.ui.fill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.ui.view.LoadingDialog;

/**
 * The transfer notice: the account to credit, the amount, and the bank the money went to.
 * Extras: ID (the account), MONEY.
 */
public class HBSendTransMessageApp extends BaseActivity {
	private static final String[] BANK_NAMES = {"工商银行", "建设银行", "农业银行", "中国银行", "招商银行"};
	private static final String[] BANK_CODES = {"ICBC", "CCB", "ABC", "BOC", "CMB"};

	TextView bankNameView;
	EditText accountInput;
	EditText amountInput;
	String bankCode = "";
	LoadingDialog loadingDialog;
	Handler handler = new SendTransHandler(this);
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_send_trans);
		context = this;
		bankNameView = (TextView) findViewById(R.id.send_trans_bank);
		accountInput = (EditText) findViewById(R.id.send_trans_account);
		amountInput = (EditText) findViewById(R.id.send_trans_amount);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			accountInput.setText(extras.getString("ID"));
			amountInput.setText(extras.getString("MONEY"));
		}
		bankNameView.setOnClickListener(new SendTransBankClickListener(this));
		SendTransConfirmListener confirmListener = new SendTransConfirmListener(this);
		findViewById(R.id.viewTitle).setOnClickListener(confirmListener);
		findViewById(R.id.btnCommitInfo).setOnClickListener(confirmListener);
	}

	/** Lets the user pick the bank; its name goes into nameView and its code into bankCode. */
	void chooseBank(final TextView nameView, View clicked) {
		new AlertDialog.Builder(this).setItems(BANK_NAMES, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				nameView.setText(BANK_NAMES[which]);
				bankCode = BANK_CODES[which];
			}
		}).show();
	}
}
