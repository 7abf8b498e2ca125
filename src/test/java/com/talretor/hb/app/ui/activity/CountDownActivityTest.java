package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CountdownManager;

import alvoVan.max.project.im.MaxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The free-call page counts down the trial that started at registration. */
@RunWith(RobolectricTestRunner.class)
public class CountDownActivityTest {

	@Test
	public void showsTheTrialTimeLeft() {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		app.setRegisterTime(System.currentTimeMillis() - 90 * 60 * 1000L + 30 * 1000L);
		CountdownManager.getInstance().stop();
		CountDownActivity activity = Robolectric.buildActivity(CountDownActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("22", ((TextView) activity.findViewById(R.id.tv_countdown_hour)).getText().toString());
		assertEquals("30", ((TextView) activity.findViewById(R.id.tv_countdown_minut)).getText().toString());
		assertEquals(app.getExpireDate() + "到期",
				((TextView) activity.findViewById(R.id.tv_countdown_day)).getText().toString());
	}
}
