/*
 * Handles clicks on the personal screen's account rows, but only when checkLogin passes and no
 * prompt is shown. Each row id maps to a screen: nickname editing, personal info with the current
 * nickname, or the balance screen. Four different rows share the balance screen, and the avatar
 * shows the chooser dialog.
 */
package com.talretor.hb.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.HBEditNameApp;
import com.talretor.hb.app.ui.activity.HBQueryBalance;
import com.talretor.hb.app.ui.activity.PersonalInfoActivity;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.PromptDialogManager;

import alvoVan.max.project.im.MaxApplication;

class PersonalScreenClickListener implements View.OnClickListener{
	final PersonalScreen screen;
	PersonalScreenClickListener(PersonalScreen screen){
		this.screen = screen;
	}
	@Override
	public void onClick(View view) {
		// Short-circuit order matters: showPrompt is only called after the login check passes.
		if (MaxApplication.getInstance().checkLogin(screen.context)
				&& !PromptDialogManager.getInstance(screen.context).showPrompt()) {
			switch (view.getId()) {
			case R.id.account_edit_nick_button:
				// 点击昵称修改按钮
				ActivityLauncher.launch(screen.context, HBEditNameApp.class, null);
				break;
			case R.id.account_address_linearlayout:
				// 点击地址条目
				Bundle bundle1 = new Bundle();
				bundle1.putString("nick", screen.nicknameText.getText().toString());
						
				Intent intent = new Intent(screen.context, PersonalInfoActivity.class);
				intent.putExtras(bundle1);
						
				// Request code 263 marks this result; the current nickname text travels in the
				// nick extra.
				screen.startActivityForResult(intent,263);
				break;
			case R.id.goVoucher:
			case R.id.gotoPoint:
			case R.id.account_sound_linearlayout:
			case R.id.account_security_linearlayout:
				//跳转到现金账户
				ActivityLauncher.launch(screen.context, HBQueryBalance.class, null);
				break;
			case R.id.account_avatar:
				screen.showDialog();
				break;
			default:
				break;
			}
		}
	}
}
