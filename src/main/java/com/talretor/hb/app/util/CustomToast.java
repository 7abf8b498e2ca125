package com.talretor.hb.app.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talretor.hb.app.R;

import alvoVan.max.project.im.MaxApplication;

public class CustomToast {

	public Context context;
	public String message;

	public CustomToast(Context context, String message) {
		if(context!=null){
			this.context = context;
		}else{
			this.context=MaxApplication.getInstance().getApplicationContext();
		}
		this.message = message;
		Toast toast = Toast.makeText(this.context, message, Toast.LENGTH_LONG);
		LinearLayout layout = (LinearLayout) toast.getView();
		// A text toast has no view of its own from targetSdk 30 on (and under Robolectric).
		if (layout != null) {
			layout.setBackgroundResource(R.drawable.toastbg);
		}
		toast.show();
	}

}
