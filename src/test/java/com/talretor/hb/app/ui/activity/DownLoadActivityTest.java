package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;

import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.db.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** A picture entry opens the picture screen, which downloads the picture, saves it to the SD card and pages on. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("snsMastDomain", url);
		cv.put("snsSlaveDomain", url);
		new DatabaseManager().update("HBSystem", cv, null, null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void pictureDownloadsSavesAndPages() throws InterruptedException {
		ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
		channels.add(new ChannelItem("top", "11", "0001", "图片", "图片"));
		channels.add(new ChannelItem("pics", "11", "0001", "美图", "美图"));
		Intent start = new Intent().putExtra(IntentKeys.KEY_LIST, channels).putExtra(IntentKeys.KEY_TITLE, "图片");
		InformationListActivity list = Robolectric.buildActivity(InformationListActivity.class, start).setup().get();
		await(() -> list.items.size() == 3);
		list.listView.performItemClick(null, 0, 0);
		Intent[] opened = new Intent[1];
		await(() -> (opened[0] = shadowOf(list).getNextStartedActivity()) != null);
		assertEquals(DownLoadActivity.class.getName(), opened[0].getComponent().getClassName());

		DownLoadActivity picture = Robolectric.buildActivity(DownLoadActivity.class, opened[0]).setup().get();
		await(() -> picture.imageBytes != null);
		assertEquals(58, picture.imageBytes.length);
		assertEquals("1/3", picture.pageText.getText().toString());

		picture.findViewById(R.id.down_but).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "handbb/picture.bmp");
		assertEquals(58, saved.length());

		picture.imageBytes = null;
		picture.nextPageButton.performClick();
		await(() -> picture.imageBytes != null);
		assertEquals("2/3", picture.pageText.getText().toString());
		assertEquals("pics 2", picture.titleText.getText().toString());

		// the last picture: next is disabled
		picture.imageBytes = null;
		picture.nextPageButton.performClick();
		await(() -> picture.imageBytes != null);
		assertEquals("3/3", picture.pageText.getText().toString());
		assertFalse(picture.nextPageButton.isEnabled());
	}
}
