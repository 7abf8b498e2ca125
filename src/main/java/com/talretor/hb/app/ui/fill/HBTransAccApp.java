package com.talretor.hb.app.ui.fill;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.ui.view.LoadingDialog;

/**
 * Bank transfer: the accounts to transfer to, the ways to transfer, and the transfer notice. Each
 * row is tagged with its text, which TransAccClickListener dispatches on. Extra: MONEY.
 */
public class HBTransAccApp extends BaseActivity {
	String currentTitle;
	String money = "";
	Bundle extras;
	LoadingDialog loadingDialog;
	Context context;
	Handler handler = new TransAccHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_other_fill);
		context = this;
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("MONEY") != null) {
			money = getIntent().getExtras().getString("MONEY");
		}
		((TextView) findViewById(R.id.other_fill_title)).setText("银行转账");
		findViewById(R.id.viewTitle).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout list = (LinearLayout) findViewById(R.id.other_fill_list);
		View.OnClickListener clickListener = new TransAccClickListener(this);
		String[] rows = {"转账账户信息", "电话银行转账", "柜台/ATM转账", "网上银行转账", "发送转账通知"};
		for (String text : rows) {
			TextView row = new TextView(this);
			row.setPadding(16, 24, 16, 24);
			row.setTextSize(16);
			row.setText(text);
			row.setTag(text);
			row.setOnClickListener(clickListener);
			list.addView(row);
		}
	}
}
