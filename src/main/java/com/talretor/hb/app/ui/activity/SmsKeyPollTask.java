/*
 * Timer task that reads the last stored SMS key from the shared_temp_data preferences. When the
 * key is non-empty, it starts an AccountInfoRequest for it on a new thread that reports to the
 * activity's handler. Writing an empty key stops these requests.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.talretor.hb.app.util.LogUtil;
import alvoVan.max.request2.AccountInfoRequest;

import java.util.TimerTask;

class SmsKeyPollTask extends TimerTask {
	final UserRegisterApp activity;
	
	SmsKeyPollTask(UserRegisterApp activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SharedPreferences preferences = activity.context.getSharedPreferences("shared_temp_data", Context.MODE_PRIVATE);
        String smsKey = preferences.getString("last_sms_key", "");
        if(!smsKey.equals("")) {
        	LogUtil.debug("smsKey", smsKey);
    	    new Thread(new AccountInfoRequest(activity.handler, smsKey)).start();
        }
	}

}
