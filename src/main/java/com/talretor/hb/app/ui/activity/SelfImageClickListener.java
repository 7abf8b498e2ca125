/*
 * Plays a self-side voice message when its bubble is tapped, stripping the voiceSmsType prefix
 * from SMS_TYPE to get the file path.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.util.MessageKeys;

import java.util.HashMap;

class SelfImageClickListener implements View.OnClickListener {
	final SelfImageHolder holder;
	final HashMap message;

	SelfImageClickListener(SelfImageHolder holder, HashMap message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		String fileAbsolutePath = message.get(MessageKeys.SMS_TYPE).toString();
		String type = message.get(MessageKeys.TYPE).toString();
		// A shorter SMS_TYPE makes substring throw; the exception is logged and nothing plays.
		try {
			fileAbsolutePath = fileAbsolutePath.substring(
					ChatActivity.voiceSmsType.length(),
					fileAbsolutePath.length());
			holder.adapter3.chatActivity.playVoice(fileAbsolutePath,
					holder.picture, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
