/*
 * Credit-card top-up screen. onCreate builds the title bar and an amount spinner preset to "100元",
 * or to the MONEY extra plus "元". It hides the account input when CHARGE_SELF is set. The confirm
 * listener and TradeHandler are both created with this activity. The static helpers getAccount and
 * startPay take the activity as a parameter, and startPay launches UmpayActivity with request code
 * 888, whose outcome returns in onActivityResult.
 */
package com.talretor.hb.app.ui.fill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.adapter.SpinnerTextAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.AppManager;
import com.umpay.creditcard.android.UmpayActivity;

import alvoVan.max.db.model.AppConfig;

/**
 * 信用卡支付
 * 
 */
public class HBCreditCardApp extends Activity {

	Spinner moneySpinner;
	SpinnerTextAdapter moneyAdapter;
	EditText accountEditText;
	private LinearLayout titleBarLeftLayout;
	private Button confirmButton;
	String tradeNo;
	String fnid;
	LoadingDialog dialog;
	private TextView accountLabel;
	boolean chargeSelf;

	View.OnClickListener confirmListener = new CreditConfirmClickListener(this);
	
	private View.OnClickListener leftClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			HBCreditCardApp.this.finish();
		}

	};

	Handler handler = new TradeHandler(this);

	/**
	 * 充值自己时使用本机账户，否则使用输入的账户
	 */
	static String getAccount(HBCreditCardApp app, boolean chargeSelf) {
		// When chargeSelf is false the text is returned as typed, which can be an empty string.
		return chargeSelf ? AppConfig.getDeviceToken() : app.accountEditText.getText().toString();
	}

	/**
	 * 以订单号启动联动优势支付，结果在 onActivityResult 中处理
	 */
	static void startPay(HBCreditCardApp app, String tradeNo) {
		Intent intent = new Intent();
		intent.putExtra("tradNo", tradeNo);
		intent.putExtra("payType", 9);
		intent.setClass(app, UmpayActivity.class);
		// 888 is the request code that onActivityResult checks.
		app.startActivityForResult(intent, 888);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Only request 888 with result code 88888 shows the returned message and code and calls
        // super. Every other combination, including a cancelled payment, shows "支付失败".
        if( 888 == requestCode && 88888 == resultCode ){
           Toast.makeText(HBCreditCardApp.this, data.getStringExtra("resultMessage")+"retCode"+data.getStringExtra("resultCode"), Toast.LENGTH_LONG).show();
           super.onActivityResult(requestCode, resultCode, data);
        }else{
            Toast.makeText(HBCreditCardApp.this, "支付失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creditcard_layout);
		AppManager.getInstance().addActivity(this);
		TextView titleTextview = (TextView) findViewById(R.id.tv_title);
		titleTextview.setText("信用卡充值");
		titleBarLeftLayout = (LinearLayout) this
				.findViewById(R.id.title_bar_left_layout);
		titleBarLeftLayout.setOnClickListener(leftClickListener);
		confirmButton = (Button) findViewById(R.id.btn_right_txt);
		confirmButton.setText("确定");
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(confirmListener);

		accountLabel = (TextView) findViewById(R.id.alipayAccountTextView);
		accountEditText = (EditText) findViewById(R.id.alipayAccountEditText);
		moneySpinner = (Spinner) findViewById(R.id.alipaySpinner);
		moneyAdapter = new SpinnerTextAdapter(HBCreditCardApp.this, getResources()
				.getStringArray(R.array.alipay_money));
		moneySpinner.setAdapter(moneyAdapter);
		moneySpinner.setPrompt(getResources().getString(
				R.string.alipay_money_alert_title));
		moneySpinner.setSelection(moneyAdapter.indexOf("100元"));
		// getExtras is dereferenced directly, so this screen must be started with extras that
		// include CHARGE_SELF.
		chargeSelf = getIntent().getExtras().getBoolean("CHARGE_SELF");
		fnid = getIntent().getExtras().getString("fnid");
		if (chargeSelf) {
			accountLabel.setVisibility(View.GONE);
			accountEditText.setVisibility(View.GONE);
		}
		String money = getIntent().getExtras().getString("MONEY");
		if (money != null) {
			// A MONEY value such as "50" selects the spinner item "50元".
			moneySpinner.setSelection(moneyAdapter.indexOf(money + "元"));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
