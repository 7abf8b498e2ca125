package com.talretor.hb.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talretor.hb.app.bean.VoiceMessage;

import alvoVan.max.connection.ConnectionManager;
import alvoVan.max.connection.SocketConnection;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ChatMessageRequest;

import java.io.File;

/**
 * Handles one voice message. Codes 0 and 1 report the packet send; 1001 and 1002 come from
 * VoiceUploadThread.
 */
public class VoiceSendHandler extends Handler {
	private VoiceMessage voiceInfo;
	private Context context;
	private int retryCount;
	
	public VoiceSendHandler(Context context,VoiceMessage voiceInfo) {
		this.context =context;
		this.voiceInfo=voiceInfo;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LogUtil.info("语音发送成功");
			break;
		case 1:
			LogUtil.info("语音发送失败");
			break;
		case 1001: {
			String url = msg.obj.toString();
			if (url != null) {
				voiceInfo.setUploaded(true);
				LogUtil.error("url：" + url);
				String number = ChatOpener.stripDomain(voiceInfo.getNumber());
				if (!SocketConnection.getInstance().isLoggedIn()) {
					LogUtil.info("未登陆我的IM");
					Toast.makeText(context, "IM当前未登陆，无法发送消息", Toast.LENGTH_SHORT).show();
					MaxApplication.getInstance().loginIm();
					break;
				}
				// The uploaded file's URL from the server reply is sent as the message body.
				ChatMessageRequest cmr = new ChatMessageRequest(number, url.toString(), "语音消息，请更新版本进行体验");
				ConnectionManager.getInstance().sendPacket(cmr, this);
			}
			break;
		}
		// 上传失败时重试
		case 1002:
			// retryCount is kept per handler and checked before it is incremented, so at most four
			// retries follow the first upload.
			if (retryCount <= 3) {
				VoiceUploadThread thread = (VoiceUploadThread) msg.obj;
				File file = thread.getFile();
				String url = thread.getUrl();
				new VoiceUploadThread(this, file, url).start();
				retryCount++;
			}
			break;
		}
	}
}
