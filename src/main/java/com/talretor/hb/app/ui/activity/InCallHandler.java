package com.talretor.hb.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.receiver.HBEventReceiver;

import org.pjsip.pjsua.pjsua;

/**
 * Call events of the in-call screen: a confirmed call stops the ring and starts the talk time, a
 * disconnected one ends the screen. When a dial finds the VoIP service offline, it offers a
 * call-back instead (AccountDialogListener).
 */
@SuppressLint("HandlerLeak")
class InCallHandler extends Handler {
	final HBInCallActivity activity;

	InCallHandler(HBInCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0: // a dial, answer or hang-up has run
			if (!activity.incoming && activity.voipClient != null && !activity.voipClient.isReady()) {
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("网络电话暂时无法接通，是否改用回拨？")
						.setPositiveButton("回拨", new AccountDialogListener(this))
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.endCall();
							}
						}).show();
			}
			break;
		case HBEventReceiver.CALL_STATE:
			if (msg.arg2 == pjsua.PJSIP_INV_STATE_CONFIRMED) {
				activity.keepVolume = true;
				activity.modeLocked = true;
				activity.stopRingtone();
				activity.callInfo.setContact(activity.account, activity.phone, activity.name);
			} else if (msg.arg2 == pjsua.PJSIP_INV_STATE_DISCONNECTED) {
				activity.endCall();
			}
			break;
		}
	}
}
