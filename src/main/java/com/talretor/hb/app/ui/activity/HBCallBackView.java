/*
 * Runs the callback waiting screen. It resolves a target from the intent (a phone, an account, or
 * a list of contacts joined into a group call) and starts a ContactsSync for it. If the stored
 * sync key is "-1" or "0", it marks a failed status and, when sound is enabled, prepares a looping
 * ringtone at maximum music volume. finish and onDestroy both restore the saved volume and release
 * the player. An 8-second timeout is posted through the shared handler.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.CallWaitImage;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.LogUtil;
import com.umeng.a.b_2;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.ContactsSync;

import java.util.List;

public class HBCallBackView extends Activity {
	// 话音播放
	private MediaPlayer ringPlayer;

	AudioManager audioManager;

	/**
	 * Music stream volume saved before it is raised; releaseRingtone restores it.
	 */
	private int originalVolume;

	private CallWaitImage waitImage;

	/**
	 * finished is set in finish(), so callbacks can tell the screen is closing.
	 */
	boolean isFailedStatus, soundEnabled, finished;

	boolean isGroupCall;

	String name, phone;

	private List<ContactInfo> contacts;

	TextView statusText;

	Context context;

	LoadingDialog loadingDialog;

	Handler handler = new CallBackHandler(this);

	/**
	 * Reads the extras in priority order: a non-empty PHONE first, then ACCOUNT, then the LIST of
	 * contacts. Each path starts a ContactsSync with the resolved target. The intent must carry
	 * extras.
	 */
	private void readIntentExtras() {
		statusText = (TextView) findViewById(R.id.status);
		waitImage = (CallWaitImage) findViewById(R.id.animation_image);

		name = getIntent().getExtras().getString("NAME");
		String phone_ = getIntent().getExtras().getString("PHONE");
		String account = getIntent().getExtras().getString("ACCOUNT");
		contacts = (List<ContactInfo>) getIntent()
				.getExtras().getSerializable("LIST");
		statusText.setText("正在呼叫");

		if (phone_ != null && !"".equals(phone_)) {
			phone = phone_;
			// This specific number is shown under a fixed display name instead of the passed one.
			if (phone_.equals("01000000000"))
				name = "贴心小秘书";
			ContactsSync sync = new ContactsSync(handler, phone_);
			new Thread(sync).start();
		} else if (account != null && !"".equals(account)) {
			phone = account;
			if (account.equals("00000000"))
				name = "贴心小秘书";
			ContactsSync sync = new ContactsSync(handler, account);
			new Thread(sync).start();
		} else if (contacts != null && contacts.size() > 0) {
			phone = "";
			name = "";
			// Joins each contact's first phone with "," and its name with "、". For two contacts A
			// (111) and B (222), this gives phone "111,222" and name "A、B".
			for (int i = 0; i < contacts.size(); i++) {
				phone += (String) contacts.get(i).phones.get(0);
				name += contacts.get(i).name;
				if (i != contacts.size() - 1) {
					phone += ",";
					name += "、";
				}
			}
			ContactsSync sync = new ContactsSync(handler, phone);
			new Thread(sync).start();
			// More than one contact marks the call as a group call.
			if (contacts.size() > 1)
				isGroupCall = true;
		}
	}

	private void prepareRingtone() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		originalVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		int streamVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Raises the music stream to its maximum without showing UI, after saving the current
		// level.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
		ringPlayer = MediaPlayer.create(this, R.raw.dailing);
	}

	/**
	 * Loops the ringtone until it is released. An IllegalStateException from the player is printed
	 * and ignored.
	 */
	final void playRingtone() {
		try {
			ringPlayer.setLooping(true);
			ringPlayer.start();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Restores the saved volume and normal audio mode, then stops and releases the player. The
	 * player is set to null, so a second call from onDestroy after finish only resets the audio.
	 */
	final void releaseRingtone() {
		try {
			if (audioManager != null) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						originalVolume, 0);
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
			if (ringPlayer != null) {
				ringPlayer.stop();
				ringPlayer.release();
				ringPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes any pending timeout before posting a new one, so only one 8000 ms timeout is pending
	 * at a time.
	 */
	final void startTimeout() {
		handler.removeCallbacks(timeoutTask);
		handler.postDelayed(timeoutTask, 8000);
		waitImage.startWaiting(1, new CallBackDialListener(this));
	}

	Runnable timeoutTask = new CallBackTimeoutTask(this);

	@Override
	public void finish() {
		// The base finish runs first; cleanup then stops the animation, releases audio and cancels
		// the timeout, with any error printed.
		super.finish();

		LogUtil.log("---------finish()----------");
		try {
			finished = true;
			waitImage.stopWaiting();
			releaseRingtone();
			handler.removeCallbacks(timeoutTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hbcallbackview);

		finished = false;
		context = this;
		readIntentExtras();

		// A sync key of "-1" or "0" selects the failed-status path.
		String g3SipStatus = AppConfig.getSyncKey();

		// The sound setting defaults to true when it was never stored.
		soundEnabled = (Boolean) HBCommonApp.getSetting(context, "play_sound_switch", true);
		if (g3SipStatus.equals("-1") || g3SipStatus.equals("0")) {
			isFailedStatus = true;
			if (soundEnabled)
				prepareRingtone();
		}
		findViewById(R.id.callbackview_close_button).setOnClickListener(
				new CallBackCloseListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if ((keyCode == 4) && (keyEvent.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.b(this);
	}

	@Override
	protected void onDestroy() {
		releaseRingtone();
		super.onDestroy();
	}
}
