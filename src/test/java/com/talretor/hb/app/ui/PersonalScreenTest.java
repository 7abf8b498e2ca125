package com.talretor.hb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.HBUpdateBg;
import com.talretor.hb.app.ui.activity.PersonalTestServer;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The personal tab: balance and level (4640), the activity badge (4641) and the avatar upload (4752). */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreenTest {
	private PersonalTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
		MaxApplication.getInstance().setLoggedIn(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void levelPointsAndActivityBadgeAreShown() throws Exception {
		server.account.values.put("userlevel", "9");
		server.account.values.put("jf", "12000");
		server.account.values.put("actversion", "2");
		final PersonalScreen screen = Robolectric.buildActivity(PersonalScreen.class).setup().get();
		final View badge = screen.activityLayout.findViewWithTag("活动").findViewById(R.id.activity_Update);
		// the level (4640) and the badge (4641) answer on their own threads
		PersonalTestServer.waitFor(() -> screen.balanceText.length() > 0 && badge.getVisibility() == View.VISIBLE);
		assertEquals("至尊", screen.balanceText.getText().toString());
		assertEquals("9999+", screen.vipText.getText().toString());
		assertEquals("9", AppConfig.getSyncKey());
	}

	@Test
	public void menuOpensItsScreens() {
		PersonalScreen screen = Robolectric.buildActivity(PersonalScreen.class).setup().get();
		View root = screen.getWindow().getDecorView();
		String[][] items = { { "红包", "ExchangesApp" }, { "会员", "MemberAccountApp" }, { "设置", "AccountApp" } };
		for (String[] item : items) {
			root.findViewWithTag(item[0]).performClick();
			assertEquals("com.talretor.hb.app.ui.activity." + item[1],
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void levelsAreClamped() {
		PersonalScreen screen = Robolectric.buildActivity(PersonalScreen.class).get();
		assertEquals(0, screen.clampLevel(-1));
		assertEquals(0, screen.clampLevel(0));
		assertEquals(3, screen.clampLevel(3));
		assertEquals(6, screen.clampLevel(9));
	}

	@Test
	public void chosenBackgroundShowsOnTheTab() {
		ActivityController<HBUpdateBg> pick = Robolectric.buildActivity(HBUpdateBg.class).setup();
		GridView grid = (GridView) pick.get().findViewById(R.id.gridview);
		grid.getAdapter().getView(2, null, grid).performClick();
		pick.pause().stop().destroy();
		PersonalScreen screen = Robolectric.buildActivity(PersonalScreen.class).setup().get();
		assertTrue(screen.findViewById(R.id.ll_personal_background).getBackground() instanceof BitmapDrawable);
		assertEquals(View.GONE, screen.findViewById(R.id.un_login_layout).getVisibility());
	}

	@Test
	public void croppedAvatarIsUploaded() throws Exception {
		PersonalScreen screen = Robolectric.buildActivity(PersonalScreen.class).setup().get();
		Intent data = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		screen.onActivityResult(106, Activity.RESULT_OK, data);
		PersonalTestServer.waitFor(() -> "头像已上传".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(MaxApplication.getInstance().getAvatar());
		assertEquals("http://127.0.0.1:" + server.server.getHttpPort() + "/head/10000077.png",
				server.account.values.get("headimg"));
	}
}
