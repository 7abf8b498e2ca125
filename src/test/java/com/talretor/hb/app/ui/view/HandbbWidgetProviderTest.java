package com.talretor.hb.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.ActivityGroups;
import com.talretor.hb.app.ui.HBMainScreen;

import alvoVan.max.db.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget's buttons open the main screen on their tab. */
@RunWith(RobolectricTestRunner.class)
public class HandbbWidgetProviderTest {

	@Test
	public void buttonOpensMainScreenOnItsTab() {
		ActivityGroups.allowChildActivities();
		AppConfig.setDeviceToken("10000001");
		AppConfig.setPushToken("123456");
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		View widget = widgets.getViewFor(widgets.createWidget(HandbbWidgetProvider.class, R.layout.widget_layout));

		widget.findViewById(R.id.widget_sns).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(HBMainScreen.class.getName(), open.getComponent().getClassName());
		ActivityController<HBMainScreen> main = Robolectric.buildActivity(HBMainScreen.class, open).setup();
		HBMainScreen screen = main.get();
		assertEquals("sms", screen.getLocalActivityManager().getCurrentId());

		widget.findViewById(R.id.widget_contacts).performClick();
		main.newIntent(shadowOf(app).getNextStartedActivity());
		assertEquals("contact", screen.getLocalActivityManager().getCurrentId());
	}
}
