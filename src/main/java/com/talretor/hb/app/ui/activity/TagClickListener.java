/*
 * Handles taps on the member account rows. Without both tokens it warns the user and closes the
 * screen. The VIP row opens the usage screen, and any other row opens a reservation for the
 * business id that paramMap holds for the row's tag.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.PromptDialogManager;
import alvoVan.max.db.model.AppConfig;

class TagClickListener implements View.OnClickListener {
	final MemberAccountApp activity;
	
	TagClickListener(MemberAccountApp activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// An empty device or push token counts as not logged in and ends the click here.
		if("".equals(AppConfig.getDeviceToken()) || "".equals(AppConfig.getPushToken())) {
			new CustomToast(activity.context, "您还没登录！");
			activity.finish();
			return;
		}
		
		String mark = (String) v.getTag();
		
		// The row's tag is its label text, so the VIP row is found by comparing the tag with
		// vipLabel.
		if(mark.equals(activity.vipLabel)) {
			Bundle bundle = new Bundle();
			bundle.putString("title", activity.vipLabel);
			Intent intent = new Intent(activity.context, HBUseApp.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			
		} else {
						
			String businId = activity.paramMap.get(mark);
			
			PromptDialogManager pm = PromptDialogManager.getInstance(activity.context);
			// Nothing opens when the prompt manager shows a prompt, or when the tag has no
			// non-empty id.
			if (!pm.showPrompt()) {
				if (businId != null && !"".equals(businId)) {
					
					Bundle businessReserve = new Bundle();
					businessReserve.putString("BUSINID", businId);
					ActivityLauncher
						.launch(activity.context, OperationReserveActivity.class, businessReserve);
				}
			}
		}
		
	}
	
}
