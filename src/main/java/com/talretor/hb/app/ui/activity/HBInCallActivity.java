/*
 * Runs the call screen for a single VoIP call, either incoming or outgoing, using the name, phone,
 * account, isfree and incoming extras from the launching intent. onCreate reads those extras,
 * fills the call info view with the contact and avatar, takes the shared screen wake lock and
 * disables the keyguard. On the first onStart only, it sets up audio and the VoIP client, wires
 * the buttons and the event receiver, dials outgoing calls and starts the ring or dial tone. While
 * the screen is paused and the call is still going, a notification is shown, and it is cancelled
 * when the screen comes back or ends. onDestroy restores the speaker and volume, writes a call
 * record, unregisters the receiver and releases the tone player, wake lock and keyguard lock.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.receiver.HBEventReceiver;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.ui.view.InCallInfo;
import com.talretor.hb.app.util.CircleImageUtil;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.ContactLookup;
import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.voip.VoipProxy;

public class HBInCallActivity extends Activity {
	/**
	 * Guards onStart so setup runs once per instance. A later restart after onStop does not
	 * register the receiver again or redial.
	 */
	private boolean started = false;
	/**
	 * Set by endCall and onDestroy. onPause checks it so that no notification is posted for a call
	 * that is finishing.
	 */
	boolean ended;
	String phone;
	String name;
	String account;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	/**
	 * Static, so all instances share one lock. getWakeLock creates it lazily.
	 */
	private static PowerManager.WakeLock wakeLock = null;
	private boolean isFree = false;
	protected MediaPlayer mediaPlayer;
	Vibrator vibrator;
	BitmapDrawable avatar;
	InCallInfo callInfo;
	boolean incoming = false; // incoming call or outgoing call
	/**
	 * Music stream volume read before initAudio raises it to the maximum. Volume keys update it,
	 * and releaseAudio and disableSpeaker write it back.
	 */
	private int savedVolume;
	VoipProxy voipClient;
	AudioManager audioManager;
	Context context;
	/**
	 * When true, enableSpeaker and disableSpeaker leave the music volume alone. It is also passed
	 * into the call record in onDestroy.
	 */
	boolean keepVolume = false;
	private HBEventReceiver eventReceiver = null;
	
	/**
	 * Passed to a new VoipProxy when no session proxy exists, and added to the event receiver in
	 * setupCall.
	 */
	Handler handler = new InCallHandler(HBInCallActivity.this);
	
	/**
	 * get the wakelock
	 * @param context
	 * @return
	 */
	synchronized private static PowerManager.WakeLock getWakeLock(Context context) {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, not just keeps
			// it on.
			wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.talretor.hb.app");  
			wakeLock.setReferenceCounted(true);
		}
		return wakeLock;
	}
	
	/**
	 * prepare the ring
	 * different action for incoming call and outgoing call (busy or ring tone) 
	 */
	private void prepareRingtone() {
		// An incoming call plays the system default ringtone and switches the audio mode to
		// communication. An outgoing call plays a bundled tone and keeps the current mode.
		if (incoming) {
			mediaPlayer = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		} else {
			// isFree picks music_free_busy; otherwise music_free_ring is used.
			if (isFree) {
				mediaPlayer = MediaPlayer.create(this, R.raw.music_free_busy);
			} else {
				mediaPlayer = MediaPlayer.create(this, R.raw.music_free_ring);
			}
		}
		
	}
	
	/**
	 * start ring
	 * for incoming call and outgoing call
	 */
	final void startRingtone() {
		// Looping keeps the tone going until stopRingtone. MediaPlayer.create returns null on
		// failure, so a missing player just means silence, and an IllegalStateException is only
		// logged.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			}
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * stop ringtone
	 * releasing the audio resource do this later
	 */
	final void stopRingtone() {
		// Stops playback but keeps the player allocated; releaseAudio frees it later.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		// modeLocked lets a caller keep the current audio mode when the tone stops.
		if (!modeLocked) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}
	
	private void releaseAudio() {
		// release the audio resources
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
		if (mediaPlayer != null) {
			// Stopping first also resets the audio mode before the player is freed.
			stopRingtone();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	/**
	 * set the avatar for call wait
	 */
	private void loadAvatar() {
		// A non-empty account takes precedence over phone. Both are non-null because onCreate
		// turned missing extras into "".
		if (account.length() > 0) {
			// app account user
			ContactInfo user = ContactLookup.findUserById(account);
			if (user != null) {
				this.name = user.name;
				// An empty or null remark keeps the layout's default avatar.
				if (user.remark == null || "".equals(user.remark)) {
					// default avatar
				} else {					
					// A cached image is cropped to a circle at once. Otherwise it is loaded
					// asynchronously, and InCallImageCallback receives the result.
					if (ImageLoader.getInstance().getImage(user.remark) != null) {
						avatar = (BitmapDrawable) ImageLoader.getInstance().getImage(user.remark);
						((ImageView)callInfo.findViewById(R.id.avatar)).setImageDrawable(new BitmapDrawable(getResources(), CircleImageUtil.toCircleBitmap(avatar.getBitmap())));
					} else {
						ImageLoader.getInstance().load(null, user.remark, new InCallImageCallback(HBInCallActivity.this));
					}
				}
			}
		} else if (phone.length() > 0) {
			// regular user
			ContactInfo user = ContactLookup.findUserByPhone(phone, context);
			if (user != null) {
				this.name = user.name;
				Drawable photo = ContactManager.loadPhoto(this.getContentResolver(), user.sourceType);
				if (photo != null) {
					avatar = (BitmapDrawable)photo;
					((ImageView)callInfo.findViewById(R.id.avatar)).setImageDrawable(new BitmapDrawable(getResources(), CircleImageUtil.toCircleBitmap(avatar.getBitmap())));
				}
			}
		}	
	}
	
	/**
	 * Must run before prepareRingtone, stopRingtone and enableSpeaker, which use audioManager
	 * without a null check.
	 */
	private void initAudio() {
		// for vibration
		this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// init audio manager for volume command
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// save the default stream
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// set current audio stream to max
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
		
		
		// Reuses the session's proxy when a session exists. Otherwise it creates one bound to this
		// activity's handler.
		voipClient = MaxApplication.getInstance().getSession() == null ? null : MaxApplication.getInstance().getSession().voipProxy;
		if (voipClient == null) {
			voipClient = new VoipProxy(handler);
		}

		
		// Created here but only registered in setupCall.
		eventReceiver = new HBEventReceiver();
	}
	
	private void setupCall() {
		findViewById(R.id.btn_hangup).setOnClickListener(clickListener);
		findViewById(R.id.btn_audio_on).setOnClickListener(clickListener);
		findViewById(R.id.btn_audio_off).setOnClickListener(clickListener);
		findViewById(R.id.btn_receive_call).setOnClickListener(clickListener);
		findViewById(R.id.btn_mute).setOnClickListener(clickListener);
		// The audio-off button starts out not clickable.
		findViewById(R.id.btn_audio_off).setClickable(false);
		
		// setup broadcast receiver
		eventReceiver.addHandler(handler);
		// Broadcasts with this action reach the handler added above. onDestroy removes the handler
		// and unregisters the receiver.
		registerReceiver(eventReceiver, new IntentFilter("com.max.pjsvc.indication"));
		
		// Only outgoing calls dial. isFree dials the account, otherwise the phone, and an empty
		// target dials nothing.
		if (!incoming && voipClient != null) {
			// make outgoing call
			if (isFree) {
				if (account.length() > 0) {
					voipClient.dialNumber(account);					
				}
			} else {
				if (phone.length() > 0) {
					voipClient.dialNumber(phone);					
				}
			}

		}

	}
	
	/**
	 * enable speaker
	 */
	final void enableSpeaker() {
		try {
			// The mode is set to in-call before the speakerphone is turned on. Any exception is
			// logged, so a failed switch leaves the call running.
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
			}
			
			//use max volume to open speaker
			if(!keepVolume){
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Read by stopRingtone.
	 */
	boolean modeLocked = false;
	
	/**
	 * disable speaker
	 */
	final void disableSpeaker() {
		try {
			if (audioManager != null) {
				// onDestroy calls this too, and audioManager is still null if onStart never
				// reached initAudio.
				audioManager.setMode(AudioManager.MODE_NORMAL);
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
				}
				
				// reset to default volume
				if(!keepVolume){					
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
    long[] vibratePattern = new long[] { 100, 200};
    
	
	/**
	 * cancel the notification
	 */
	private void cancelNotification() {
		// Id 1000 matches showNotification, so this removes that notification.
		NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationMgr.cancel(1000);
		
		// Also clears the session's active call.
		if (MaxApplication.getInstance().getSession() != null) {
			// no active call
			MaxApplication.getInstance().getSession().activeCall = null;
		}
	}

	/**
	 * push a notification for call screen
	 */
	private void showNotification() {
		String accountTxt = this.account == null ? "" : this.account;
		// Falls back from name to account to phone. For example, name "", account "" and phone
		// "12345" shows "12345".
		String displayName = name == null || "".equals(name) ? (accountTxt == null || "".equals(accountTxt) ? phone : accountTxt) : name;
		NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Tapping the notification reopens this activity with its original intent.
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent.
		PendingIntent intent = PendingIntent.getActivity(context, 0, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
		notifyBuilder
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("通话中")
				.setContentTitle("通话中")
				.setWhen(System.currentTimeMillis())
				.setContentText("与" + displayName + "通话中")
				.setContentIntent(intent)
				.setAutoCancel(true)
				.setDeleteIntent(intent)
				.setDefaults(36);
		Notification notification = notifyBuilder.getNotification();
		// Reusing id 1000 replaces any earlier call notification instead of adding a second one.
		notificationMgr.notify(1000, notification);
	}
	
	/**
	 * end the call
	 */
	final void endCall() {
		// Set before finish so the pause that follows does not post the notification again.
		this.ended = true;
		cancelNotification();
		finish();
	}
	


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_activity_invite);
		context = this;
		// get parameters
		Bundle extras = getIntent().getExtras();
		// With no extras the screen closes before any view or lock setup.
		if (extras == null) {
			// close and return
			finish();
			return;
		} else {
			// Missing strings become "" so the later length checks never see null.
			name = extras.getString("name") == null ? "" : extras.getString("name");
			phone = extras.getString("phone") == null ? "" : extras.getString("phone");
			account = extras.getString("account") == null ? "" : extras.getString("account");
			
			isFree = extras.getBoolean("isfree");
			incoming = extras.getBoolean("incoming");
		}
		
		callInfo = (InCallInfo)findViewById(R.id.call_info);
		if (incoming) {
			// filter the call wait buttons
			callInfo.setOutgoing(false);
		} else {
			callInfo.setOutgoing(true);
		}
		
		// May replace name with the contact's name before setContact shows it.
		loadAvatar();
		
		
		callInfo.setContact(account, phone, name);
		
		// wake lock to keep the screen bright
		getWakeLock(this);
		// Uses the static field that getWakeLock just filled in.
		wakeLock.acquire();
		
		// keyguard lock to disable the keyguard
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// Reenabled in onDestroy.
		keyguardLock = km.newKeyguardLock("");
		keyguardLock.disableKeyguard();
		
	}


	@Override
	public void onDestroy() {
		this.ended = true;
		LogUtil.debug("HBInCallActivity----onDestroy");
		// All teardown is in one try block. An exception skips the remaining steps, but
		// super.onDestroy still runs.
		try {
			disableSpeaker();
			//save Record
			if(phone.length()>0){				
				// Phone is preferred over account for the record. The talk time comes from the
				// call info view.
				CallRecordDao.addRecordWithContactName(this,phone, incoming,keepVolume,callInfo.getTalkTime());				
			}else if(account.length()>0){
				CallRecordDao.addRecordWithContactName(context, account, incoming,keepVolume,callInfo.getTalkTime());				
			}
			// remove the listeners
			if (eventReceiver != null) {
				eventReceiver.removeHandler(handler);
				unregisterReceiver(eventReceiver);
			}
			
			// release audio resources
			releaseAudio();
			
			// release the wake lock for bright screen
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			
			// release the keyguard lock
			if (keyguardLock != null) {
				keyguardLock.reenableKeyguard();
			}
			
			// Stops the pulse animation and clears its callback before the view reference is
			// dropped.
			if (callInfo.pulseAnimation.isRunning()) {
				callInfo.pulseAnimation.stop();
			}
			callInfo.pulseAnimation.setCallback(null);
			callInfo = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is never called and false is always returned, so the activity's default key
		// handling, including back, does not run.
		boolean bDefault = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// the back key is ignored during a call
		} else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			// save the last available volume
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		
		return bDefault;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Returning through the notification's intent removes the notification.
		cancelNotification();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
		LogUtil.debug("HBInCallActivity----onPause");
		// The notification appears only while the call is still active.
		if (!this.ended) {
			showNotification();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		cancelNotification();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.trace("-----incall--onStart--------");
		// Order matters: initAudio creates audioManager, voipClient and eventReceiver, which
		// setupCall and prepareRingtone then use.
		if (!started) {
			started = true;
			initAudio();
			setupCall();
			prepareRingtone();
			startRingtone();
		}
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			LogUtil.trace("HBInCallActivity-----onWindowFocusChanged");
			// Each time the window gains focus, the view is refreshed and the pulse animation
			// starts if it is not already running.
			callInfo.refresh();
			if (!callInfo.pulseAnimation.isRunning()) {
				callInfo.pulseAnimation.start();
			}
		}

	}
	
	/**
	 * A field initializer, so it exists before onStart calls setupCall.
	 */
	private View.OnClickListener clickListener = new InCallControlListener(HBInCallActivity.this);
	

	
	
}
