/*
 * Handles clicks on the registration screen. Both register buttons require autoRegister, which the
 * check button toggles and without which a terms-agreement toast is shown. Free registration
 * starts AutoRegisterThread, guarded by app.checking, while the other path posts 102 to the
 * activity's handler. The login button starts UserLoginApp for a result with request code 36865.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.PromptDialogManager;
import alvoVan.max.project.im.MaxApplication;

class UserRegisterClickListener implements OnClickListener {
	final UserRegisterApp	app;

	UserRegisterClickListener(UserRegisterApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.REGISTER_BUTTON:
			if (!app.autoRegister) {
				new CustomToast(app.context, "请阅读并同意服务条款，才能继续注册！");
				break;
			}
			// The phone is submitted only when showPrompt returns false.
			if (!PromptDialogManager.getInstance(app.context).showPrompt()) {
				app.submitPhone();
			}
			break;
		case R.id.VERIFY_BUTTON:
			if (!app.autoRegister) {
				new CustomToast(app.context, "请阅读并同意服务条款，才能继续注册！");
			} else if (app.freeRegister) {
				if (!PromptDialogManager.getInstance(app.context).showPrompt()) {
					// checking is set before the thread starts, so repeated clicks while it is
					// true start no second thread.
					if (!app.checking) {
						app.checking = true;
						app.initPush();
						new AutoRegisterThread(this).start();
					}
				}
			} else {
				app.handler.sendEmptyMessage(102);
			}
			break;
		case R.id.CHECK_BUTTON:
			// Flips the agreement flag and swaps the checkbox image to match.
			app.autoRegister = !app.autoRegister;
			((ImageView) v).setImageResource(app.autoRegister ? R.drawable.auto_login_enabled
					: R.drawable.auto_login_disabled);
			break;
		case R.id.PROTOCOL_BUTTON:
			Intent intent1 = new Intent(app.context, HBMyInnerWebView.class);
			intent1.putExtra("title", "服务条款");
			intent1.putExtra("url",  MaxApplication.getInstance().getStringById(R.string.hand_remote_service_protocol));
			app.startActivity(intent1);
			break;
		case R.id.GOTO_LOGIN_BUTTON:
			Intent intent = new Intent(app.context, UserLoginApp.class);
			app.startActivityForResult(intent, 36865);
			break;
		case R.id.HB_INVITE_BACK: //返回
			app.finish();
			break;

		default:
			break;
		}
	}
}
