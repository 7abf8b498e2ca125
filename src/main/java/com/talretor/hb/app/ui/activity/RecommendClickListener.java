package com.talretor.hb.app.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.request2.ShareContentTask;

/**
 * Clicks of the recommend-friends form: back closes it, the invite button opens MaxInviteFriend,
 * and confirm asks the server for the recommendation text of the screen's type for the number
 * filled in (the phone a field carries in its tag, else its text); RecommendHandler sends it.
 */
class RecommendClickListener implements View.OnClickListener {

	final HBRecommendFriendsApp app;
	final Handler handler;

	RecommendClickListener(HBRecommendFriendsApp app) {
		this.app = app;
		this.handler = new RecommendHandler(app);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		case R.id.btn_invite:
			ActivityLauncher.launch(app, MaxInviteFriend.class, null);
			break;
		case R.id.btn_right_txt:
			// inputs holds pairs: an EditText, then its key.
			String phone = null;
			for (int i = 0; i < app.inputs.size(); i += 2) {
				EditText input = (EditText) app.inputs.get(i);
				String text = input.getText().toString().replaceAll(" ", "");
				if (text.equals("")) {
					new CustomToast(app.context, "您输入的内容不完整，请重新输入。");
					return;
				}
				if (phone == null)
					phone = input.getTag() != null ? input.getTag().toString() : text;
			}
			if (phone == null)
				return;
			app.loadingDialog = DialogHelper.showPersistentDialog(app, app.getResources().getString(R.string.loading));
			new Thread(new ShareContentTask(handler, app.type, phone)).start();
			break;
		}
	}
}
