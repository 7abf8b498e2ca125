/*
 * Gets a prepay order for a WeChat payment. A progress dialog opens first, and the background step
 * posts the activity's unified-order XML and parses the reply into a map. Back on the UI thread, a
 * non-null map becomes payParams and is used to fill and send the pay request.
 */
package com.talretor.hb.app.ui.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.HttpUtil;

import java.util.Map;

class PrepayAsyncTask extends AsyncTask<Void, Void, Map<String,String>> {
	final WxPayActivity activity;
	private ProgressDialog progressDialog;

	PrepayAsyncTask(WxPayActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Map<String, String> doInBackground(Void... params) {
		String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
		String entity = activity.buildUnifiedOrderXml();

		String content = HttpUtil.post(url, entity);
		return activity.parseXml(content);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Map<String,String> result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (result != null) {
			// The reply's prepay_id is appended to the activity's sign log before the request is
			// built.
			activity.signLog.append("prepay_id\n" + (String)result.get("prepay_id") + "\n\n");
			activity.payParams = result;
			if(activity.payParams != null){
				activity.fillPayRequest();
				activity.sendPayRequest();
			}
		
		} else {
			// A null map is only logged; the dialog is already closed and no pay request is sent.
			Log.i("WxPayActivity","onPostExecute---------result == null");
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
	}
}
