package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.service.LoopCallService;
import com.talretor.hb.app.ui.view.LoadingDialog;

import alvoVan.max.project.im.MaxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** Repeat dialling: a booking number picked from the list is dialled again after each call until stopped. */
@RunWith(RobolectricTestRunner.class)
public class SpringTransportAppTest {

	@Test
	public void pickedNumberIsRedialledUntilStopped() {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		app.setLoggedIn(true);
		SpringTransportApp screen = Robolectric.buildActivity(SpringTransportApp.class).setup().get();
		screen.findViewById(R.id.spring_transport_app_info_text).performClick();
		ListView numbers = ((LoadingDialog) screen.cityDialog).showListView();
		numbers.performItemClick(null, 0, 0);
		assertEquals("北京    95105105", screen.infoText.getText().toString());

		screen.findViewById(R.id.spring_transport_app_local_button2).performClick();
		Intent start = shadowOf(screen).getNextStartedService();
		assertEquals("95105105", start.getStringExtra("phone_number"));

		ServiceController<LoopCallService> service = Robolectric.buildService(LoopCallService.class, start).create()
				.startCommand(0, 1);
		assertEquals("tel:95105105", shadowOf(app).getNextStartedActivity().getDataString());
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent redial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, redial.getAction());
		assertEquals("tel:95105105", redial.getDataString());

		screen.findViewById(R.id.spring_transport_app_confirm_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
