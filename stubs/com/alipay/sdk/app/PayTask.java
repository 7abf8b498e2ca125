// Stand-in for the Alipay SDK's payment call: there is no wallet here, so every order ends unpaid (6001, cancelled) unless a test's own call sets it paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** Only a test's own call may make the wallet pay. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public String pay(String orderInfo, boolean showLoading) {
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}" : "resultStatus={6001};memo={};result={}";
	}
}
