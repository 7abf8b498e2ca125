package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CallManager;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.voip.VoipProxy;
import alvoVan.max.voip.VoipService;

import org.junit.Test;
import org.pjsip.pjsua.pjsua;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** WiFi direct mode on WiFi: the dial opens the in-call screen, which calls through the VoIP service. */
@RunWith(RobolectricTestRunner.class)
public class HBInCallActivityTest {

	private static Intent lastCallEvent(MaxApplication app) {
		Intent last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.max.pjsvc.indication".equals(intent.getAction())) {
				last = intent;
			}
		}
		return last;
	}

	@Test
	public void voipCallDialsAndHangUpWritesTheRecord() throws Exception {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		AppConfig.setDeviceToken("10001");
		AppConfig.setPushToken("secret");
		app.setLoggedIn(true);
		MaxApplication.callMode = 274;
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		// the system's part: the service that VoipProxy binds
		Intent action = new Intent("alvoVan.max.pjsvc.action").setPackage(app.getPackageName());
		VoipService service = Robolectric.buildService(VoipService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(action,
				new ComponentName(app, VoipService.class), service.onBind(action));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		app.voipProxy = new VoipProxy(new Handler(Looper.getMainLooper()));
		shadowOf(Looper.getMainLooper()).idle();

		CallManager.smartCall(app, "13800100009");
		Intent started;
		while ((started = shadowOf(app).getNextStartedActivity()) != null
				&& !HBInCallActivity.class.getName().equals(started.getComponent().getClassName())) {
		}
		assertEquals("13800100009", started.getStringExtra("phone"));
		ActivityController<HBInCallActivity> controller = Robolectric.buildActivity(HBInCallActivity.class, started).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.voipProxy.isReady());
		// the ringback plays while the call is dialling
		assertTrue(controller.get().mediaPlayer.isPlaying());
		int callId = lastCallEvent(app).getIntExtra("call_id", -1);
		assertEquals("call " + callId + " sip:013800100009@" + AppConfig.getServerHost() + " state "
				+ pjsua.PJSIP_INV_STATE_CALLING, pjsua.call_dump(callId));

		HBInCallActivity activity = controller.get();
		activity.findViewById(R.id.btn_hangup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(pjsua.PJSIP_INV_STATE_DISCONNECTED, lastCallEvent(app).getIntExtra("state", -1));
		assertEquals("", pjsua.call_dump(callId));
		assertEquals(1, CallRecordDao.findByPhone("13800100009").size());
		assertEquals(2, CallRecordDao.findByPhone("13800100009").get(0).getType());
	}

	/** Opened with no call details (back from the main screen): the screen just closes. */
	@Test
	public void openedWithoutCallDetailsClosesQuietly() {
		ActivityController<HBInCallActivity> controller = Robolectric.buildActivity(HBInCallActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HBInCallActivity.class)).create();
		assertTrue(controller.get().isFinishing());
		controller.destroy();
	}
}
