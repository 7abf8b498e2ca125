/*
 * Handles the result of the code request on the UI thread. It dismisses the loading dialog and
 * finishes the screen when the error code is 1. In every case it shows the request's description
 * as a toast.
 */
package com.talretor.hb.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;

import alvoVan.max.request2.JsonRequest;

@SuppressLint("HandlerLeak")
class ExchangeHandler extends Handler {

	final ExchangesApp app;
	
	ExchangeHandler(ExchangesApp app) {
		this.app = app;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5248:
			app.loadingDialog.dismiss();
			
			JsonRequest request = (JsonRequest) msg.obj;
			
			// The toast below still runs after finish, using hostContext.
			if (request.getErrorCode() == 1)
				app.finish();
			// Send the toast information to UI component
			new CustomToast(app.hostContext, request.getDescription());
			break;
		default:
			break;
		}
	}

}
