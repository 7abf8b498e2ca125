package com.talretor.hb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretor.hb.app.ui.activity.UserRegisterApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The program's start (the README's start command): with the stand-in server on the ports the app's settings name,
 * the launcher shows its splash, hands on to the main screen and closes; the main screen shows the dial tab and, on a
 * fresh install, opens registration. What the first screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class HBMainTest {

	@Test
	public void splashStartsMainScreenOnTheDialTab() throws Exception {
		StandInServer server = StandInServer.start(8080, 8090);
		try {
			ActivityGroups.allowChildActivities();
			HBMain main = Robolectric.buildActivity(HBMain.class).setup().get();
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(main).getNextStartedActivity();
			}
			assertNotNull(next);
			assertEquals(HBMainScreen.class.getName(), next.getComponent().getClassName());
			assertTrue(main.isFinishing());

			HBMainScreen screen = Robolectric.buildActivity(HBMainScreen.class, next).setup().get();
			assertEquals(MaxVoipDialPanel.class, screen.getLocalActivityManager().getActivity("call").getClass());
			System.out.println("First screen, HBMainScreen, shows: " + shownTexts(screen.getWindow().getDecorView(),
					new ArrayList<String>()));
			Intent register = shadowOf(screen).getNextStartedActivity();
			System.out.println("and opens: " + register.getComponent().getClassName());
			assertEquals(UserRegisterApp.class.getName(), register.getComponent().getClassName());
		} finally {
			server.stop();
		}
	}

	private static List<String> shownTexts(View view, List<String> into) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				shownTexts(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}
}
