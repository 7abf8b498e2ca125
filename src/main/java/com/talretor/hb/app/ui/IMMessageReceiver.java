/*
 * Routes two kinds of broadcasts to the main screen's IM handler. For the local IM action, it
 * wraps the whole intent in a message whose what comes from the flag extra. For the receive
 * action, it splits the payload on NUL characters and parses each piece as JSON. A successful ack
 * becomes message 10003. A push message becomes either a voice download thread or message 11
 * carrying the text.
 */
package com.talretor.hb.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talretor.hb.app.bean.TextMessage;
import com.talretor.hb.app.bean.VoiceMessage;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.VoiceDownloadThread;

import alvoVan.max.connection.SocketConnection;
import alvoVan.max.response.LoginResponse;
import alvoVan.max.response.TextMessageResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  IM通道的消息接受器
 */
class IMMessageReceiver extends BroadcastReceiver {
	final HBMainScreen screen;
	IMMessageReceiver(HBMainScreen screen){
		this.screen = screen;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		/* IM消息       通讯录消息  */
		if (intent.getAction().equals("IM_ACTION")) {
			Message msg = new Message();
			// A missing flag extra gives what 0.
			msg.what = intent.getIntExtra("flag", 0);
			LogUtil.log("通讯录消息"+msg.what);
			msg.obj = intent;
			screen.imHandler.sendMessage(msg);
			
		/*IM通道*/
		} else if (intent.getAction().equals("com.bon.depressedchat.MSG_RECEIVE_ACTION")) {
			String receiveMsg = intent.getStringExtra("MSG_EXTRA");
			// One broadcast may carry several JSON frames separated by NUL, for example two
			// objects joined by one NUL give two pieces, and each piece is trimmed before parsing.
			String[] msgList = receiveMsg.split("\0");
			for (String temp : msgList) {
				Log.e("IM", "receiveMsg:" + temp.trim());
				try {
					JSONObject jsonObject = new JSONObject(temp.trim());
					// getString throws if TYPE is absent, which lands in the catch below; types
					// other than ack and push.message are ignored.
					String messageType = jsonObject.getString("TYPE");
					Log.e("IM", "messageType：" + messageType);
					if ("ack".equals(messageType)) {
						LoginResponse lir = new LoginResponse(jsonObject);
						if (lir.isSuccess()) {	
							SocketConnection.getInstance().setLoggedIn(true);
							// A successful ack marks the socket logged in and sends 10003 to the
							// IM handler.
							screen.imHandler.sendEmptyMessage(10003);
						}
					} else if ("push.message".equals(messageType)) {
						TextMessageResponse tmr = new TextMessageResponse(jsonObject);
						// A non-empty audio URL takes priority over text; the voice file is
						// fetched on its own thread, which receives the IM handler.
						if ( ! TextUtils.isEmpty(tmr.getAudioUrl())) {
							VoiceMessage voiceMessage = new VoiceMessage(tmr.getFrom(),tmr.getAudioUrl(),null);
							new VoiceDownloadThread(screen.imHandler, voiceMessage).start();
						} else {
							TextMessage textMessage = new TextMessage(tmr.getFrom(), tmr.getText(), null);
							screen.imHandler.obtainMessage(11, textMessage).sendToTarget();
						}
					}
				} catch (JSONException e) {
					// A malformed frame is logged and skipped, and later frames in the same
					// payload are still processed.
					e.printStackTrace();
				}
			}
		}
	}

}
