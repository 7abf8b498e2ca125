/*
 * Handles clicks on the SpringTransportApp screen. The fill button goes to registration when
 * either stored token is empty, otherwise to WXEntryActivity. The info text opens a city dialog
 * created on first use, and the two image toggles flip a Boolean kept in each view's tag. The call
 * button starts LoopCallService with the number and both toggle states, and the confirm button
 * broadcasts a stop action.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.talretor.hb.app.R;
import com.talretor.hb.app.service.LoopCallService;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.wxapi.WXEntryActivity;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SpringTransportClickListener implements OnClickListener {
	final SpringTransportApp	app;

	SpringTransportClickListener(SpringTransportApp app){
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fillBtn: {
			String phone = AppConfig.getDeviceToken();
			String momo = AppConfig.getPushToken();
			// Both tokens must be non-empty to skip registration; either one empty sends the user
			// to UserRegisterApp.
			if ("".equals(phone) || "".equals(momo)) {
				ActivityLauncher.launch(app, UserRegisterApp.class, null);
			} else {
				Intent intent = new Intent(app,WXEntryActivity.class);
				app.startActivity(intent);
			}
		}
			break;
		case R.id.spring_transport_app_info_text: // 打开城市列表
			// Created once and reused, so later clicks show the same dialog instance.
			if (app.cityDialog == null) {
				app.cityDialog = app.createCityDialog();
			}
			if (!app.cityDialog.isShowing()) {
				app.cityDialog.show();
			}
			break;
		case R.id.spring_transport_app_right_image:
		case R.id.spring_transport_app_left_image:
			// The view's tag must already hold a Boolean. The negated value is drawn by
			// setImageState and stored back, so each click flips the state.
			boolean isCurChecked = !(Boolean) v.getTag();
			app.setImageState((ImageView) v, isCurChecked);
			v.setTag(isCurChecked);
			break;
		case R.id.spring_transport_app_local_button2:
			if (MaxApplication.getInstance().isCallAvailable(app)) {
				String number = app.infoText.getText().toString(); // infoText内容为电话号码
				Pattern p = Pattern.compile("\\d+");
				Matcher m = p.matcher(number);
				// The first run of digits replaces the text; for example, "City    12345" becomes
				// "12345". With no digits the whole text is kept and used if it is non-empty.
				if (m.find() && !"".equals(m.group())) {
					number = m.group();
				}
				if (number != null && !"".equals(number)) {
					Bundle bundle = new Bundle();
					bundle.putString("phone_number", number.trim());
					// Both toggle states come from the image views' tags, so those tags must hold
					// Booleans before a call starts.
					bundle.putBoolean("response_way",
							(Boolean) app.rightImage.getTag()); // 回应方式
					bundle.putBoolean("call_way",
							(Boolean) app.leftImage.getTag()); // 呼叫方式
					Intent intent = new Intent(app, LoopCallService.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(bundle);
					app.startService(intent);
				} else {
					Toast.makeText(app, "请输入号码！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.spring_transport_app_confirm_button:
			Intent stopIntent=new Intent();
			// The stop only happens if a receiver is registered for this action.
			stopIntent.setAction("hb.action.stoprecall");
			app.sendBroadcast(stopIntent);
			break;
		case R.id.layout_maintitle_btnleft:
			app.finish();
			break;

		default:
			break;
		}
	}
}
