/*
 * When voice playback ends, logs the player's duration and tells the chat activity to stop the
 * playing icon's animation for that audio path.
 */
package com.talretor.hb.app.ui.activity;

import android.media.MediaPlayer;

import com.talretor.hb.app.util.LogUtil;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final ChatActivity chatActivity;
	final String audioPath;

	PlayCompletionListener(ChatActivity chatActivity, String audioPath) {
		this.chatActivity = chatActivity;
		this.audioPath = audioPath;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		LogUtil.log("播放完毕" + chatActivity.voicePlayer.getDuration());
		chatActivity.stopVoiceAnimation(chatActivity.playingIcon, audioPath);
	}
}
