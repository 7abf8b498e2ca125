package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.PersonalScreen;

import alvoVan.max.project.im.MaxApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Profile: its rows open the QQ, nickname and background screens; a cropped avatar is uploaded (4752). */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
	private PersonalTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		server.account.qq = "1234567";
		final PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		PersonalTestServer.waitFor(() -> "1234567".equals(screen.phoneView.getText().toString()));
		screen.findViewById(R.id.edit_item_11).performClick();
		Intent qq = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBEditQQActivity.class.getName(), qq.getComponent().getClassName());
		assertEquals("1234567", qq.getStringExtra("qq"));
		screen.findViewById(R.id.edit_item_13).performClick();
		assertEquals(HBEditNameApp.class.getName(), next(screen));
		screen.findViewById(R.id.edit_item_09).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.change_bg).performClick();
		assertEquals(HBUpdateBg.class.getName(), next(screen));
	}

	@Test
	public void croppedAvatarIsUploaded() throws Exception {
		PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		screen.findViewById(R.id.edit_item_03).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_local_photo).performClick();
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

		Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		screen.onActivityResult(106, Activity.RESULT_OK, crop);
		PersonalTestServer.waitFor(() -> server.account.values.containsKey("headimg"));
		assertNotNull(MaxApplication.getInstance().getAvatar());
	}

	@Test
	public void galleryBackgroundShowsOnTheTab() throws Exception {
		MaxApplication.getInstance().setLoggedIn(true);
		PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		screen.findViewById(R.id.edit_item_09).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_local_photo).performClick();
		screen.onActivityResult(105, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("picked.jpg"))));
		File crop = new File(screen.cropUri.getPath());
		crop.getParentFile().mkdirs();
		Bitmap.createBitmap(144, 66, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(crop));
		screen.onActivityResult(106, Activity.RESULT_OK, null);
		PersonalScreen tab = Robolectric.buildActivity(PersonalScreen.class).setup().get();
		assertTrue(tab.findViewById(R.id.ll_personal_background).getBackground() instanceof BitmapDrawable);
	}
}
