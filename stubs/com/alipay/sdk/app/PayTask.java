// Stand-in for the Alipay SDK's payment call: there is no wallet here, so every order ends unpaid (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={};result={}";
	}
}
