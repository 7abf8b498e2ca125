/*
 * Handles the PayRequest reply on the UI thread and closes the loading dialog. When the HTTP call
 * succeeded and a notify value came back, it stores that value as orderInfo and starts
 * PrepayAsyncTask. Otherwise it toasts the request's description.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import alvoVan.max.request2.PayRequest;

class WxPayHandler extends Handler {
	final WxPayActivity activity;
	
	WxPayHandler(WxPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
    	// An exception while handling the reply also closes the dialog and prints the trace.
    	try {
			switch(msg.what) {
            case 5761:
                DialogHelper.dismissDialog(activity.loadingDialog);
                PayRequest request = (PayRequest) msg.obj;
                if(request.isHttpOk()) {
                	activity.orderInfo = request.notify;
                	if(activity.orderInfo != null){
                		new PrepayAsyncTask(activity).execute();
                	}else {
                        new CustomToast(activity, request.getDescription());
                	}
                } else {
                    new CustomToast(activity, request.getDescription());
                }
                break;
			}
    	} catch (Exception e) {
    		DialogHelper.dismissDialog(activity.loadingDialog);
    		e.printStackTrace();
    	}
    }
}
