package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dex.PluginsBlankActivity;
import com.talretor.hb.app.R;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About: version, no update offered, the help plug-in from the server (5456), the internal number on a double tap. */
@RunWith(RobolectricTestRunner.class)
public class HBAboutActivityTest {
	private PersonalTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aboutShowsVersionHelpAndInternalNumber() throws Exception {
		final HBAboutActivity about = Robolectric.buildActivity(HBAboutActivity.class).setup().get();
		assertEquals(about.getString(R.string.app_name) + " 1.0",
				((TextView) about.findViewById(R.id.version_name)).getText().toString());

		about.findViewById(R.id.linearLayout_update_).performClick();
		assertEquals("当前版本已经是最新版本", ShadowToast.getTextOfLatestToast());

		PersonalTestServer.waitFor(() -> about.adManager != null && about.statsManager.isPluginLoaded());
		about.findViewById(R.id.help_).performClick();
		Intent help = shadowOf(about).getNextStartedActivity();
		assertEquals(PluginsBlankActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("帮助", help.getStringExtra("title"));

		about.findViewById(R.id.hongbaoxiong_logo_image).performClick();
		about.findViewById(R.id.hongbaoxiong_logo_image).performClick();
		TextView internal = (TextView) about.findViewById(R.id.internal_tips);
		assertEquals(View.VISIBLE, internal.getVisibility());
		assertEquals("内部编号：" + AppConfig.getUserAccount(), internal.getText().toString());
	}

	@Test
	public void feedbackIsHandedToAMessageApp() {
		MaxApplication.getInstance().setLoggedIn(true);
		HBAboutActivity about = Robolectric.buildActivity(HBAboutActivity.class).setup().get();
		about.findViewById(R.id.online_service_account).performClick();
		Intent open = shadowOf(about).getNextStartedActivity();
		assertEquals(HBFeedBackActivity.class.getName(), open.getComponent().getClassName());

		HBFeedBackActivity feedback = Robolectric.buildActivity(HBFeedBackActivity.class, open).setup().get();
		((EditText) feedback.findViewById(R.id.edt_email_content)).setText("通话有回声");
		feedback.findViewById(R.id.btn_email_submit).performClick();
		Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("通话有回声", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(feedback.isFinishing());
	}
}
