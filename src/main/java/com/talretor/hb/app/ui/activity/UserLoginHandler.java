/*
 * Drives UserLoginApp's password recovery and login results on the UI thread. 4608 shows the
 * recovery description, and when arg1 is 0 it opens a confirm dialog that is given this handler
 * with codes 101 and 102. 101 queues a FindPasswordResponse that replies as 4624, and a usable
 * account and password from 4624 start a UserInfoRequest. 4160 handles a UserInfoRequest result.
 * Most cases first dismiss the dialog they replace, and app.loadingDialog holds the current one.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.ThreadPoolManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.FindPasswordResponse;
import alvoVan.max.request2.UserInfoRequest;

class UserLoginHandler extends Handler {
	final UserLoginApp	app;

	UserLoginHandler(UserLoginApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 4624:
			DialogHelper.dismissDialog(app.loadingDialog);
			FindPasswordResponse fpr = (FindPasswordResponse) msg.obj;
			String account = fpr.getAccount();
			// Kept in app.password so the 4160 case can save it with AppConfig.setPushToken after
			// a successful login.
			app.password = ((FindPasswordResponse) msg.obj).getPassword();
			// Needs the success flag plus a non-null, non-empty account and password; otherwise
			// the description is shown in a password-recovery dialog.
			if (fpr.isSuccess() && account != null && app.password != null && !"".equals(account) && !"".equals(app.password)) {
				ThreadPoolManager.execute(new UserInfoRequest(app.handler, account, 2, app.password));
			} else {
				DialogHelper.showTitledDialog(app.context, "找回密码", ((FindPasswordResponse) msg.obj).getDescription(),
						0);
			}
			break;
		case 101:
			DialogHelper.dismissDialog(app.loadingDialog);
			// Queued on the thread pool with this handler and 4624 as its reply target; the
			// loading dialog is shown after queuing.
			ThreadPoolManager.execute(new FindPasswordResponse(this, 4624));
			app.loadingDialog = DialogHelper.showPersistentDialog(app.context, "正在处理,请稍候...");
			break;
		case 102:
			DialogHelper.dismissDialog(app.loadingDialog);
			break;
		case 103:
			DialogHelper.dismissDialog(app.alertDialog);
			break;
		case 4608:
			DialogHelper.dismissDialog(app.loadingDialog);
			if (msg.arg1 == 0) {
				app.loadingDialog = DialogHelper.showConfirmDialog(app.context, this, "找回密码",
						((FindPasswordResponse) msg.obj).getDescription(), 101, 102);
			} else {
				DialogHelper.showTitledDialog(app.context, "找回密码", ((FindPasswordResponse) msg.obj).getDescription(),
						0);
			}
			break;
		case 4160:
			DialogHelper.dismissDialog(app.loadingDialog);
			UserInfoRequest response = (UserInfoRequest) msg.obj;
			// A null result only closes the loading dialog.
			if (response == null) {
				break;
			}
			if (response.isSuccess()) {
				//账号切换时，同步联系人
				if (app.switchAccount) {
					// Contacts are synced in the background only when the user switched accounts.
					ThreadPoolManager.execute(new LoginSyncThread(app));
				}

				AppConfig.setPushToken(app.password);
				new CustomToast(app.context, "登录成功");
				UserLoginApp.handleLoginResult(response);

				// RESULT_OK reports the successful login to the caller, and the application's
				// pending request is then cleared.
				app.setResult(Activity.RESULT_OK, null);
				app.finish();
				LogUtil.debug("UserLoginApp login success");
				MaxApplication.getInstance().setPendingRequest(null);

			} else {
				new CustomToast(app.context, response.getDescription());
			}
			break;
		}
		super.handleMessage(msg);
	}
}
