// Stand-in for the UMPay credit-card payment screen: there is no payment service here, so it closes at once unpaid (RESULT_CANCELED) unless a test's own call sets it paid (88888 with a result message and code).
package com.umpay.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmpayActivity extends Activity {
	private static boolean paid = false;

	/** Only a test's own call may make the card payment succeed. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paid) {
			setResult(88888, new Intent().putExtra("resultMessage", "支付成功，订单" + getIntent().getStringExtra("tradNo"))
					.putExtra("resultCode", "0000"));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
