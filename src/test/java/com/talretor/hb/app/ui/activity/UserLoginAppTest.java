package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.widget.EditText;

import com.norvarel.jifenqiang.SdkInfo;
import com.talretor.hb.app.R;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import offerwall.AdWallServer;
import standin.StandInServer;

/** Login with account and password against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginAppTest {
	private StandInServer server;
	private StandInServer.Account account;

	@Before
	public void setUp() throws IOException {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("regMastDomain", url);
		cv.put("regSlaveDomain", url);
		new DatabaseManager().update("HBSystem", cv, null, null);
		account = new StandInServer.Account();
		account.account = "87654321";
		account.password = "246810";
		account.phone = "13900000000";
		StandInServer.ACCOUNTS.put(account.account, account);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private UserLoginApp login(String password) throws Exception {
		UserLoginApp app = Robolectric.buildActivity(UserLoginApp.class).setup().get();
		((EditText) app.findViewById(R.id.user_login_app_account_input)).setText(account.account);
		((EditText) app.findViewById(R.id.user_login_app_password_input)).setText(password);
		app.findViewById(R.id.user_login_app_0283).performClick();
		for (int i = 0; i < 200 && !app.isFinishing() && !"密码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return app;
	}

	@Test
	public void rightPasswordLogsIn() throws Exception {
		UserLoginApp app = login("246810");
		assertTrue(app.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
		assertEquals("87654321", AppConfig.getDeviceToken());
		assertEquals("246810", AppConfig.getPushToken());
		assertTrue(MaxApplication.getInstance().isLoggedIn());
	}

	@Test
	public void loginGivesTheOfferWallItsAccountForRewards() throws Exception {
		login("246810");
		assertEquals(account.account, MaxApplication.getInstance().getSharedPreferences("mMessage", 0).getString("acc", null));
		AdWallServer wall = new AdWallServer(0);
		try {
			MaxApplication.getInstance().getSharedPreferences("mMessage", 0).edit().putString("server", wall.address()).commit();
			wall.addOffer(5, "天气通", "com.example.weather", "5");
			SdkInfo.request(MaxApplication.getInstance(), "rebate", "softId", 5, "step", 1);
			assertEquals(1, wall.finishedSteps(account.account, 5));
		} finally {
			wall.stop();
		}
	}

	@Test
	public void wrongPasswordShowsServerError() throws Exception {
		UserLoginApp app = login("111111");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(app.isFinishing());
		assertFalse(MaxApplication.getInstance().isLoggedIn());
	}

	@Test
	public void forgotPasswordResetsAndLogsIn() throws Exception {
		final UserLoginApp app = Robolectric.buildActivity(UserLoginApp.class).setup().get();
		((EditText) app.findViewById(R.id.user_login_app_account_input)).setText(account.phone);
		app.findViewById(R.id.user_login_app_local_text_view1).performClick();
		final Object waiting = app.loadingDialog;
		// the 4608 answer replaces the wait dialog by the "找回密码" confirm dialog
		PersonalTestServer.waitFor(() -> app.loadingDialog != waiting);
		app.handler.sendEmptyMessage(101);
		PersonalTestServer.waitFor(() -> app.isFinishing());
		assertTrue(app.isFinishing());
		assertEquals(account.password, AppConfig.getPushToken());
		assertEquals(account.account, AppConfig.getDeviceToken());
	}
}
