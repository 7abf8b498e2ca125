/*
 * Dispatches personal menu clicks by the clicked view's tag text. Charging needs no login. Every
 * other entry first requires checkLogin to pass and showPrompt to return false, then opens its own
 * screen. The activity entry opens the web view at once from info cached on the screen. If none is
 * cached, it shows a waiting dialog and fetches the info on a new thread, and the screen's handler
 * finishes the launch.
 */
package com.talretor.hb.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.AccountApp;
import com.talretor.hb.app.ui.activity.ExchangesApp;
import com.talretor.hb.app.ui.activity.HBCommonApp;
import com.talretor.hb.app.ui.activity.HBMyInnerWebView;
import com.talretor.hb.app.ui.activity.MemberAccountApp;
import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.PromptDialogManager;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.ActivityInfoRequest;
import alvoVan.max.request2.Codec;

class PersonalMenuClickListener implements View.OnClickListener{
	final PersonalScreen screen;
	PersonalMenuClickListener(PersonalScreen screen){
		this.screen = screen;
	}
	@Override
	public void onClick(View view) {
		
		// The tag must not be null. Tags are matched as exact strings, and an unmatched tag does
		// nothing.
		String tag = view.getTag().toString();
		if ("充值".equals(tag)) {
			// Charge state is prepared before launching the fill list, with CHARGE_SELF set to
			// true.
			MaxApplication.prepareCharge();
			// 充值
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", true);
			ActivityLauncher.launch(screen.context, HBFillListApp.class, bundle);
		} else if ("活动".equals(tag)) {
			
			if (MaxApplication.getInstance().checkLogin(screen.context)) {
				// When showPrompt returns true, nothing else happens for this click.
				if (!PromptDialogManager.getInstance(screen.context).showPrompt()) {
					// 活动
					if (screen.userInfo == null) {
						screen.progressDialog = DialogHelper.showPersistentDialog(screen.context,
								screen.getResources().getString(R.string.initializing_let_wait));
						new Thread(new ActivityInfoRequest(screen.handler)).start();
						return;
					}
					Intent intent = new Intent(screen.context, HBMyInnerWebView.class);
					intent.putExtra("shareObj", screen.userInfo);
					// The url gets an acinfo parameter: the device token and push token joined by
					// a comma, passed through Codec.encode.
					intent.putExtra("url", screen.userInfo.getUrl() + "&acinfo="
							+ Codec.encode(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken()));
					screen.startActivity(intent);
					// After opening, hide the new-activity badge and save the in-memory
					// activityVersion as seen. Then reset the news prompt and drop the
					// application's cached activity info.
					view.findViewById(R.id.activity_Update).setVisibility(View.GONE);
					HBCommonApp.putSetting(screen.context, HBCommonApp.activeNewsVersion, screen.activityVersion);
					MaxApplication.getInstance().newsPrompt.reset();
					MaxApplication.getInstance().setActivityInfo(null);
				}
			}
		} else if ("红包".equals(tag)) {
			if (MaxApplication.getInstance().checkLogin(screen.context)) {
				if (!PromptDialogManager.getInstance(screen.context).showPrompt()) {
					Bundle bundle5 = new Bundle();
					bundle5.putString("title", "红包兑换");
					Intent intent = new Intent(screen.context, ExchangesApp.class);
					intent.putExtras(bundle5);
					screen.startActivity(intent);
				}
			}
		} else if ("兑流量".equals(tag)) {
			if (MaxApplication.getInstance().checkLogin(screen.context)) {
				if (!PromptDialogManager.getInstance(screen.context).showPrompt()) {
					// 兑流量
					Intent intent = new Intent(screen.context, HBMyInnerWebView.class);
					intent.putExtra("title", "兑流量");
					intent.putExtra("url", screen.getString(R.string.exchange_traffic_url));
					screen.startActivity(intent);
				}
			}
		} else if ("会员".equals(tag)) {
			if (MaxApplication.getInstance().checkLogin(screen.context)) {
				if (!PromptDialogManager.getInstance(screen.context).showPrompt()) {
					Bundle bundle3 = new Bundle();
					bundle3.putString("title", "会员");
					Intent intent = new Intent(screen.context, MemberAccountApp.class);
					intent.putExtras(bundle3);
					screen.startActivity(intent);
				}
			}
		} else if ("设置".equals(tag)) {
			if (MaxApplication.getInstance().checkLogin(screen.context)) {
				if (!PromptDialogManager.getInstance(screen.context).showPrompt()) {
					Bundle bundle4 = new Bundle();
					bundle4.putString("title", "设置");
					Intent intent = new Intent(screen.context, AccountApp.class);
					intent.putExtras(bundle4);
					// Settings starts for a result with request code 0, unlike the other entries,
					// which start normally.
					screen.startActivityForResult(intent,0);
				}
			}
		}
		
	}
	
}
