/*
 * Submits the entered code. A non-empty code shows a persistent loading dialog and starts a
 * JsonRequest thread whose result goes to the app's messageHandler. An empty code only shows a
 * toast.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.JsonRequest;

class ExchangeClickListener implements View.OnClickListener {

	final ExchangesApp app;
	
	ExchangeClickListener(ExchangesApp app) {
		this.app = app;
	}
	
	@Override
	public void onClick(View v) {
		String code = app.contentInput.getText().toString();
		if (!"".equals(code)) {
			// The dialog is kept on the app so the result handler can dismiss it when the answer
			// arrives.
			app.loadingDialog = DialogHelper.showPersistentDialog(app.hostContext, 
					app.getResources().getString(R.string.prompt_loading));
			JsonRequest request = new JsonRequest(app.messageHandler, code);
			new Thread(request).start();
		} else {
			new CustomToast(app.hostContext, "输入的兑换码不能为空。。。");
		}
	}

}
