/*
 * Handles the recorder's result. On error it only hides the recording panel. On success it builds
 * a signed upload URL, works out the peer id, appends the voice message to the chat at once and
 * starts a background upload whose outcome goes to VoiceSendHandler.
 */
package com.talretor.hb.app.ui.activity;

import com.talretor.hb.app.session.ServerConfig;
import com.talretor.hb.app.bean.VoiceMessage;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.ChatOpener;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.RecordListener;
import com.talretor.hb.app.util.VoiceRecorder;
import com.talretor.hb.app.util.VoiceSendHandler;
import com.talretor.hb.app.util.VoiceUploadThread;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.Codec;

import java.io.File;

class RecordResultListener implements RecordListener {
	final ChatActivity chatActivity;

	RecordResultListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onRecordError() {
		LogUtil.log("onMediaRecorderResult=录制失败");
		// The panel is hidden only while no recording is running, so a recording that has started
		// again keeps its panel.
		if (!chatActivity.eventManager.isRecording()) {
			chatActivity.hideRecordingPanel();
		}
	}

	@Override
	public void onRecordFinished(File voiceFile) {
		LogUtil.log("onMediaRecorderResult=录制完成:" + voiceFile.getAbsolutePath()
				+ " || 大小:" + voiceFile.length());
		if (!chatActivity.eventManager.isRecording()) {
			chatActivity.hideRecordingPanel();
		}
		String sign = Codec.encrypt(ActivityLauncher.getLoginInfo());
		sign = Codec.encode(sign);
		// Without a sign, nothing is uploaded or appended to the chat.
		if (sign == null || "".equals(sign)) {
			return;
		}
		String url = ServerConfig.getDefaultDomain()
				+ ServerConfig.getUploadPath() + "?cd=0001&si=32&ap="
				+ sign + "&vi=" + AppConfig.getAppId();
		String fileAbsolutePath = voiceFile.getAbsolutePath();
		int duration = VoiceRecorder.getDuration(voiceFile);
		// An 8-character chat id becomes the peer id directly; otherwise the contact's account is
		// used, and if neither applies the previous chatJid is kept.
		if (chatActivity.chatId.length() == 8) {
			// 手正号码取8位
			chatActivity.chatJid = chatActivity.chatId;
		} else if (chatActivity.contact != null
				&& chatActivity.contact.account != null) {
			// 联系人取电话号码
			chatActivity.chatJid = chatActivity.contact.account;
		}
		chatActivity.chatJid = ChatOpener.appendHandbbPath(chatActivity.chatJid);
		VoiceMessage voice = new VoiceMessage(chatActivity.chatJid, url, fileAbsolutePath,
				duration);
		// Whole units of duration/1000 for the bubble label, at least 1: 2500 gives 2, and 400
		// gives 0, which becomes 1.
		int du = (duration / 1000) == 0 ? 1 : (duration / 1000);
		// The voiceSmsType-plus-path value is the form MessageAdapter classifies as voice and the
		// click listeners strip back to a path for playback.
		chatActivity.appendSentMessage(du + "'",
				ChatActivity.voiceSmsType + fileAbsolutePath,
				"2");
		VoiceSendHandler vsh = new VoiceSendHandler(chatActivity, voice);
		// The thread gets the handler, file and URL, and start runs the upload away from the
		// calling thread.
		VoiceUploadThread vut = new VoiceUploadThread(vsh, voiceFile, url);
		vut.start();
	}
}
