package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.talretor.hb.app.util.CallManager;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Call-back mode: the dial goes to the call-back screen, which asks the stand-in server to call back. */
@RunWith(RobolectricTestRunner.class)
public class HBCallBackViewTest {
	private PersonalTestServer server;
	private MaxApplication app;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
		app = (MaxApplication) RuntimeEnvironment.getApplication();
		app.setLoggedIn(true);
		MaxApplication.callMode = 273;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** smartCall in call-back mode opens the call-back screen for the number. */
	private HBCallBackView dial(String number) {
		CallManager.smartCall(app, number);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(HBCallBackView.class, started).setup().get();
	}

	@Test
	public void placedCallBackWritesTheCallRecord() throws Exception {
		HBCallBackView view = dial("13800100000");
		PersonalTestServer.waitFor(() -> !CallRecordDao.findByPhone("13800100000").isEmpty());
		assertEquals("13800100000", server.account.values.get("lastcallback"));
		assertEquals(2, CallRecordDao.findByPhone("13800100000").get(0).getType());
		assertTrue(!view.isFinishing());
	}

	@Test
	public void lowBalanceLeadsToRecharge() throws Exception {
		server.account.regTime = 0; // the free-call trial is over and nothing was paid
		HBCallBackView view = dial("13800100001");
		PersonalTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_messageText)).getText().toString().contains("余额已不足"));
		dialog.findViewById(R.id.dialog_positiveButton).performClick();
		PersonalTestServer.waitFor(() -> view.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("CHARGE_SELF", false));
		assertTrue(CallRecordDao.findByPhone("13800100001").isEmpty());
	}

	@Test
	public void refusalShowsTheServerText() throws Exception {
		HBCallBackView view = Robolectric.buildActivity(HBCallBackView.class,
				new Intent(app, HBCallBackView.class).putExtra("PHONE", "10086*1")).setup().get();
		PersonalTestServer.waitFor(() -> view.isFinishing());
		assertEquals("号码不正确，无法回拨", ShadowToast.getTextOfLatestToast());
	}

	/** Leaving the ringing call-back screen without closing it puts the music volume back. */
	@Test
	public void leavingTheRingingScreenRestoresTheMusicVolume() throws Exception {
		AppConfig.setSyncKey("0");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		ActivityController<HBCallBackView> controller = Robolectric.buildActivity(HBCallBackView.class,
				new Intent(app, HBCallBackView.class).putExtra("PHONE", "13800100002")).setup();
		TextView status = (TextView) controller.get().findViewById(R.id.status);
		PersonalTestServer.waitFor(() -> "系统正在回拨".equals(status.getText().toString()));
		controller.pause().stop().destroy();
		AppConfig.setSyncKey("");
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
