package com.norvarel.jifenqiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JiFenQiangActivityTest extends OfferWallTestBase {

	@Test
	public void openAppWallListsTheServersOffers() throws Exception {
		server.addOffer(1, "天气通", "com.example.weather", "5");
		server.addOffer(2, "记账本", "com.example.notes", "8");
		JiFenQiangSDK.init(app, "sid1", "key1");
		JiFenQiangSDK.openAppWall(app);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(JiFenQiangActivity.class.getName(), started.getComponent().getClassName());

		final JiFenQiangActivity wall = Robolectric.buildActivity(JiFenQiangActivity.class, started).setup().get();
		final LinearLayout inner = (LinearLayout) wall.findViewById(wall.getResources().getIdentifier("innerLayout", "id", wall.getPackageName()));
		waitFor(() -> inner.getChildCount() > 0);
		View list = inner.getChildAt(0);
		assertNotNull(list.findViewWithTag(0));
		assertEquals(2, ((LinearLayout) ((android.view.ViewGroup) list).getChildAt(0)).getChildCount());
		assertNotNull(findText(list, "天气通"));
		assertNotNull(findText(list, "+5"));
	}

	static View findText(View root, String text) {
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
