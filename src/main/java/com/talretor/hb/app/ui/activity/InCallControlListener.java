package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;

/**
 * Buttons of the in-call screen: hang up, speaker on / off, answer an incoming call, mute.
 */
class InCallControlListener implements View.OnClickListener {
	final HBInCallActivity activity;

	InCallControlListener(HBInCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hangup:
			if (activity.voipClient != null) {
				// ends the call in the service (hangupCall), off the main thread
				activity.voipClient.checkRegisteredAsync();
			}
			activity.endCall();
			break;
		case R.id.btn_audio_on:
			activity.enableSpeaker();
			v.setClickable(false);
			activity.findViewById(R.id.btn_audio_off).setClickable(true);
			break;
		case R.id.btn_audio_off:
			activity.disableSpeaker();
			v.setClickable(false);
			activity.findViewById(R.id.btn_audio_on).setClickable(true);
			break;
		case R.id.btn_receive_call:
			if (activity.voipClient != null) {
				// answers the incoming call in the service (answerCall)
				activity.voipClient.checkConnectedAsync();
			}
			activity.stopRingtone();
			v.setVisibility(View.GONE);
			break;
		case R.id.btn_mute:
			boolean mute = !activity.audioManager.isMicrophoneMute();
			activity.audioManager.setMicrophoneMute(mute);
			v.setSelected(mute);
			break;
		}
	}
}
