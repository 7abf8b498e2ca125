package com.talretor.hb.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.CallManager;
import com.talretor.hb.app.util.CustomToast;

/** Direct dialing: back, dial, pick from contacts or call records (request 22), recharge. */
class DirectDialingClick implements View.OnClickListener {
	final DirectDialingActivity activity;

	DirectDialingClick(DirectDialingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_call:
			String number = activity.phoneInput.getText().toString().trim();
			if (!activity.canDial) {
				new CustomToast(activity, activity.dialTip);
			} else if ("".equals(number)) {
				new CustomToast(activity, "请输入号码！");
			} else {
				CallManager.smartCall(activity, number);
			}
			break;
		case R.id.btn_contact:
			activity.startActivityForResult(new Intent(activity, DirectDialingContactActivity.class), 22);
			break;
		case R.id.btn_record:
			activity.startActivityForResult(new Intent(activity, DirectDialingRecordActivity.class), 22);
			break;
		case R.id.btn_charge:
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", true);
			ActivityLauncher.launch(activity, HBFillListApp.class, bundle);
			break;
		}
	}
}
