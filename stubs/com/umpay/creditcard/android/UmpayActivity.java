// Stand-in for the UMPay credit-card payment screen: there is no payment service here, so it closes at once unpaid (RESULT_CANCELED).
package com.umpay.creditcard.android;

import android.app.Activity;
import android.os.Bundle;

public class UmpayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
