package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Skin: the skin tapped is stored and marked in use, also when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class HBSkinSettingTest {

	private static View skin(HBSkinSetting screen, int index) {
		ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.viewflipper)).getChildAt(0);
		return page.getChildAt(index);
	}

	@Test
	public void tappedSkinIsStoredAndMarked() {
		HBSkinSetting screen = Robolectric.buildActivity(HBSkinSetting.class).setup().get();
		assertEquals(View.VISIBLE, skin(screen, 0).findViewById(R.id.isUsing_img).getVisibility());
		skin(screen, 2).findViewById(R.id.skin_type).performClick();

		assertEquals(AppManager.skinIds[2], AppManager.getInstance().getCurrentSkinId(screen));
		assertEquals(View.GONE, skin(screen, 0).findViewById(R.id.isUsing_img).getVisibility());
		HBSkinSetting again = Robolectric.buildActivity(HBSkinSetting.class).setup().get();
		assertEquals(View.VISIBLE, skin(again, 2).findViewById(R.id.isUsing_img).getVisibility());
		assertEquals(View.GONE, skin(again, 0).findViewById(R.id.isUsing_img).getVisibility());
	}
}
