/*
 * Applies results of background requests to the personal screen, keyed by message what. Money info
 * fills the point, level, jf and level-name fields. Account info updates the cached avatar and
 * shows a toast. Activity info either finishes a launch begun by the menu listener or updates the
 * new-activity badge. Messages 100 and 101 close the password dialog, and 101 also opens the
 * password update screen.
 */
package com.talretor.hb.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.HBAccUpdatePwdApp;
import com.talretor.hb.app.ui.activity.HBCommonApp;
import com.talretor.hb.app.ui.activity.HBMyInnerWebView;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.session.ImageLoader;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.AccountInfoTask;
import alvoVan.max.request2.ActivityInfoRequest;
import alvoVan.max.request2.Codec;
import alvoVan.max.request2.MoneyInfoRequest;

class PersonalScreenHandler extends Handler {
	
	final PersonalScreen screen;
	PersonalScreenHandler(PersonalScreen screen){
		this.screen = screen;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 4640: {
				MoneyInfoRequest  tmp = (MoneyInfoRequest) msg.obj;
				// Fields change only on success; a failed request leaves the old values and shows
				// nothing.
				if (tmp.isSuccess()) {
					screen.pointsText.setText(tmp.getLeaveMoney());
					screen.levelText.setText(tmp.getPresentMoney());
					int jf = tmp.getJf();
					// Large values are capped in display: 12000 shows as 9999+, while 9999 shows
					// as 9999.
					if (jf > 9999){
						screen.vipText.setText("9999+");
					}
					else{
						screen.vipText.setText(""+jf);
					}
					int userLevel = tmp.getUserLevel();
					// The level goes through clampLevel before indexing levelNames, and the raw
					// level is also saved as the sync key string.
					screen.balanceText.setText(screen.levelNames[screen.clampLevel(userLevel)]);
					screen.balanceText.setVisibility(View.VISIBLE);
					AppConfig.setSyncKey(""+userLevel);
				}
				break;
			}
			case 4752:{
				AccountInfoTask tmp = (AccountInfoTask) msg.obj;
				if (tmp.isSuccess()) {
					String curl = tmp.getAvatarUrl();
					if (curl != null && !"".equals(curl)) {
						ImageLoader.getInstance().updateImage(tmp.getAccount(), curl);
					}
				}
				// The toast is shown whether or not the request succeeded.
				new CustomToast(screen.context, tmp.getMessage());
				break;
			}
			case 4641:{
				ActivityInfoRequest tmp = ( ActivityInfoRequest)msg.obj;
				if (tmp.isSuccess()) {
					MaxApplication.getInstance().setActivityInfo(tmp);
					// The last seen version is read from settings, defaulting to "0", before it is
					// compared or overwritten below.
					screen.activityVersion = (String) HBCommonApp.getSetting(screen.context,
							HBCommonApp.activeNewsVersion, "0");
					screen.userInfo = tmp.getActivityInfo();
					// A showing progress dialog means the menu listener is waiting for this reply.
					// The page opens now, and the received version is stored as seen.
					if (screen.progressDialog != null && screen.progressDialog.isShowing()) {
						DialogHelper.dismissDialog(screen.progressDialog);
						Intent intent = new Intent(screen.context, HBMyInnerWebView.class);
						intent.putExtra("shareObj", screen.userInfo);
						intent.putExtra("url", screen.userInfo.getUrl() + "&acinfo="
								+ Codec.encode(AppConfig.getDeviceToken() + "," + AppConfig.getPushToken()));
						screen.startActivity(intent);
						HBCommonApp.putSetting(screen.context, HBCommonApp.activeNewsVersion, 
								 tmp.getVersion());
						MaxApplication.getInstance().newsPrompt.reset();
						MaxApplication.getInstance().setActivityInfo(null);
					} else {
						// Both versions must parse as integers. For example, stored 3 with
						// received 5 shows the badge, while 5 with 5 hides it.
						if (Integer.parseInt(screen.activityVersion) < Integer.parseInt(tmp.getVersion())) {
							screen.activityLayout.findViewWithTag("活动").findViewById(R.id.activity_Update)
									.setVisibility(View.VISIBLE);
						} else {
							screen.activityLayout.findViewWithTag("活动").findViewById(R.id.activity_Update)
									.setVisibility(View.GONE);
						}
						// The received version is kept only in memory here; the menu listener
						// saves it to settings when the page is opened.
						screen.activityVersion =  tmp.getVersion();
					}
				} else if (screen.progressDialog != null && screen.progressDialog.isShowing()) {
					DialogHelper.dismissDialog(screen.progressDialog);
					new CustomToast(screen.context ,tmp.getErrorMessage(tmp.getErrCode()));
				}
				break;
			}
			case 100:
				screen.updatePwdDialog.dismiss();
				break;
			case 101:
				screen.updatePwdDialog.dismiss();
				ActivityLauncher.launch(screen.context,
						HBAccUpdatePwdApp.class, null);
				break;
		}
	}

}
