package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.HBMainScreen;
import com.talretor.hb.app.util.AutoRegisterManager;

import alvoVan.max.ChannelHelper;
import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** A fresh install is sent to registration, registers with the stand-in server and comes back logged in. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterAppTest {
	private StandInServer server;

	@Before
	public void setUp() throws IOException {
		com.talretor.hb.app.ui.ActivityGroups.allowChildActivities();
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("regMastDomain", url);
		cv.put("regSlaveDomain", url);
		cv.put("talkMastDomain", url);
		new DatabaseManager().update("HBSystem", cv, null, null);
	}

	@After
	public void tearDown() {
		// the next test starts as a fresh install again
		AppConfig.setDeviceToken("");
		AppConfig.setPushToken("");
		server.stop();
	}

	@Test
	public void freshInstallRegistersAndLogsIn() throws Exception {
		HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UserRegisterApp.class.getName(), next.getComponent().getClassName());

		final UserRegisterApp register = Robolectric.buildActivity(UserRegisterApp.class, next).setup().get();
		((EditText) register.findViewById(R.id.register_phone_input)).setText("13800000001");
		register.findViewById(R.id.REGISTER_BUTTON).performClick();
		PersonalTestServer.waitFor(() -> MaxApplication.getInstance().isLoggedIn());

		assertTrue(register.isFinishing());
		Intent succeed = shadowOf(register).getNextStartedActivity();
		assertEquals(UserRegisterSucceed.class.getName(), succeed.getComponent().getClassName());
		UserRegisterSucceed page = Robolectric.buildActivity(UserRegisterSucceed.class, succeed).setup().get();
		page.findViewById(R.id.ok).performClick();
		assertTrue(page.isFinishing());
		StandInServer.Account account = StandInServer.ACCOUNTS.get(AppConfig.getDeviceToken());
		assertNotNull(account);
		assertEquals("13800000001", account.phone);
		assertEquals(account.password, AppConfig.getPushToken());
		assertTrue(MaxApplication.getInstance().isLoggedIn());
	}

	/** One-key registration: the SMS goes to the number the server gives (6/0018), its token finds the account. */
	@Test
	public void oneKeyRegistrationBySmsLogsIn() throws Exception {
		HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
		// the manager keeps the first register screen of the process; this test's own is the first
		ReflectionHelpers.setStaticField(AutoRegisterManager.class, "instance", null);
		ChannelHelper.counter = 0;
		final UserRegisterApp register = Robolectric.buildActivity(UserRegisterApp.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		PersonalTestServer.waitFor(() -> ChannelHelper.counter == 2);
		register.findViewById(R.id.VERIFY_BUTTON).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(register).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + StandInServer.SMS_GATEWAY, sms.getDataString());
		StandInServer.receiveSms("13800000003", sms.getStringExtra("sms_body"));

		// the screen finishes 2 s after the registration answer; the login is its own request
		for (int i = 0; i < 200 && !(register.isFinishing() && MaxApplication.getInstance().isLoggedIn()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(MaxApplication.getInstance().isLoggedIn());
		assertEquals("13800000003", StandInServer.ACCOUNTS.get(AppConfig.getDeviceToken()).phone);
		assertEquals(UserRegisterSucceed.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerRefusesWithoutTermsOrWithBadPhone() {
		UserRegisterApp register = Robolectric.buildActivity(UserRegisterApp.class).setup().get();
		((EditText) register.findViewById(R.id.register_phone_input)).setText("1380000");
		register.findViewById(R.id.REGISTER_BUTTON).performClick();
		assertEquals("手机号码格式不正确,请输入您的手机号码", ShadowToast.getTextOfLatestToast());

		register.findViewById(R.id.CHECK_BUTTON).performClick();
		((EditText) register.findViewById(R.id.register_phone_input)).setText("13800000002");
		register.findViewById(R.id.REGISTER_BUTTON).performClick();
		assertEquals("请阅读并同意服务条款，才能继续注册！", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
	}
}
