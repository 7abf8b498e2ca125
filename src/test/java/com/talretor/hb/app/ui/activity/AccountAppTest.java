package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.talretor.hb.app.R;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the switches and the call mode are stored where their readers look, and shown again. */
@RunWith(RobolectricTestRunner.class)
public class AccountAppTest {

	@Test
	public void switchesAndCallModeAreSaved() {
		AccountApp app = Robolectric.buildActivity(AccountApp.class).setup().get();
		app.findViewById(R.id.sound_switch).performClick();
		app.findViewById(R.id.setting_view).performClick();
		app.dialogView.findViewById(R.id.tab_task).performClick();

		assertEquals(Boolean.FALSE, AccountApp.getSetting(app, AccountApp.SOUND_KEY, true));
		assertFalse(MaxApplication.soundEnabled);
		// the dial pad reads the call mode from this file
		assertEquals(274, app.getSharedPreferences("call_mode", Context.MODE_PRIVATE).getInt("call_mode", 273));
		AccountApp again = Robolectric.buildActivity(AccountApp.class).setup().get();
		assertEquals("关", ((TextView) again.findViewById(R.id.sound_switch)).getText().toString());
		assertEquals("开", ((TextView) again.findViewById(R.id.vibrate_switch)).getText().toString());
		assertEquals("WiFi直拨", ((TextView) again.findViewById(R.id.call_mode_text)).getText().toString());
	}

	@Test
	public void passwordRecoveryResetsThePassword() throws Exception {
		final PersonalTestServer server = new PersonalTestServer();
		try {
			server.account.phone = "13800001111";
			AppConfig.setSessionKey("13800001111");
			final AccountApp app = Robolectric.buildActivity(AccountApp.class).setup().get();
			app.findViewById(R.id.account_menu).findViewWithTag(app.findPasswordTag).performClick();
			PersonalTestServer.waitFor(() -> app.confirmDialog != null && app.confirmDialog.isShowing());
			app.confirmDialog.findViewById(R.id.dialog_positiveButton).performClick();
			PersonalTestServer.waitFor(() -> !app.confirmDialog.isShowing() && !"135246".equals(server.account.password)
					&& !app.progressDialog.isShowing() && ShadowDialog.getLatestDialog() != app.confirmDialog);
			assertEquals("密码已重置", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_messageText))
					.getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void networkAnalysisRowOpensTheAnalysis() {
		AccountApp app = Robolectric.buildActivity(AccountApp.class).setup().get();
		app.findViewById(R.id.network_analysis).performClick();
		assertEquals(AnalysisNetworkActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
