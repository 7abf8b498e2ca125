/*
 * Drives hold-to-talk recording. A press starts recording into a new temp file, but only when the
 * IM connection is logged in and external storage is mounted. A release or cancel stops it if
 * recording is running.
 */
package com.talretor.hb.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.HttpFileUtil;
import com.talretor.hb.app.util.LogUtil;
import alvoVan.max.connection.SocketConnection;

import java.io.File;
import java.io.IOException;

class RecordTouchListener implements View.OnTouchListener {
	final ChatActivity chatActivity;

	RecordTouchListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recording starts only while the IM connection is logged in (set by the
			// login ack). Otherwise a reconnect notice is shown and a reconnect is requested.
			if (SocketConnection.getInstance().isLoggedIn()) {
				try {
					if (HttpFileUtil.isExternalStorageMounted()) {
						chatActivity.showRecordingPanel();
						// Each press creates a new temp file with the record_ prefix and .amr
						// suffix in the recorder directory.
						File recordingFile = HttpFileUtil.createNoMediaTempFile(
								"record_", ".amr", "sdcard/handbb/Recorder");
						chatActivity.eventManager.start(recordingFile);
					} else {
						// Without storage the hold-to-talk button is restored and a toast is
						// shown; no recording starts.
						chatActivity.showHoldToTalkButton();
						new CustomToast(chatActivity, "未插入SD卡");
					}
				} catch (IOException e) {
					// An IOException from file creation is only logged; showRecordingPanel has
					// already run by then.
					e.printStackTrace();
				}
			} else {
				Toast.makeText(chatActivity.activityContext, "IM正在重连，请稍后",
						Toast.LENGTH_SHORT).show();
				chatActivity.app.reconnect();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			LogUtil.log("___松开 按钮___");
			// Stops only when recording actually started; a release after a refused press just
			// restores the button.
			if (chatActivity.eventManager.isRecording()) {
				chatActivity.hideRecordingPanel();
				chatActivity.eventManager.stop();
			} else {
				chatActivity.showHoldToTalkButton();
			}
			break;
		}
		// Always consumes the event, so the view gets no click or long click from this touch.
		return true;
	}
}
