package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import alvoVan.max.ChannelHelper;

/**
 * Runs 2 seconds after case 38. On success it shows the success page and finishes with RESULT_OK; otherwise it resets
 * ChannelHelper.counter and shows the manual form.
 */
class RegisterResultRunnable implements Runnable {
	final UserRegisterHandler handler;
	
	RegisterResultRunnable(UserRegisterHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.activity.loadingDialog.dismiss();
		if(this.handler.activity.smsWatching) {
			this.handler.activity.startActivity(new Intent(this.handler.activity, UserRegisterSucceed.class));
			this.handler.activity.setResult(Activity.RESULT_OK, null);
			this.handler.activity.finish();
		} else {
        	ChannelHelper.counter = 0;
            this.handler.activity.showRegisterForm();
		}
	}

}
