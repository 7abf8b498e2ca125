/*
 * Applies results that background requests post to PersonalInfoActivity's handler, dispatching on
 * msg.what with msg.obj holding the request object. One case shows the bound QQ number in
 * phoneView, or a prompt when it is empty. The other loads the account's avatar on success or
 * toasts the server message on failure.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.util.CustomToast;
import alvoVan.max.request2.AccountInfoTask;
import alvoVan.max.request2.QqRequest;

class PersonalInfoHandler extends Handler {
	final PersonalInfoActivity	activity;

	PersonalInfoHandler(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 5856: { //QQ 绑定
					QqRequest response = (QqRequest) msg.obj;
					// The QQ value is kept in the activity's tempPath field as well as being
					// displayed.
					activity.tempPath = response.getQq();
					if (TextUtils.isEmpty(activity.tempPath)) {
						activity.phoneView.setText("添加QQ号码，账号更安全");
						activity.phoneView.setTextColor(activity.getResources().getColor(R.color.deepskyblue));
					} else {
						activity.phoneView.setText(activity.tempPath);
						activity.phoneView.setTextColor(Color.parseColor("#888888"));
					}
				}
				break;
			case 4752: { //个人信息
					AccountInfoTask uir = (AccountInfoTask) msg.obj;
					if (uir.isSuccess()) {
						String profile = uir.getAvatarUrl();
						// A null or empty avatar URL skips loading, leaving whatever image is
						// already shown.
						if ((null != profile) && (!"".equals(profile))) {
							ImageLoader.getInstance().load(uir.getAccount(), profile);//显示图像
						}
					} else {
						new CustomToast(activity.context, uir.getMessage());
					}
				}
				break;
			default:
				break;
		}

	}
}
