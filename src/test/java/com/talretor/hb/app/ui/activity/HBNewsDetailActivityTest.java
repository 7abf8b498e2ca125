package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talretor.hb.app.R;

import alvoVan.max.project.im.MaxApplication;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News detail: title and text from the intent, the picture fetched from its address and kept in the image cache. */
@RunWith(RobolectricTestRunner.class)
public class HBNewsDetailActivityTest {

	@Test
	public void newsIsShownWithItsPicture() throws Exception {
		File picture = File.createTempFile("news", ".png");
		picture.deleteOnExit();
		try (InputStream in = MaxApplication.getInstance().getResources().openRawResource(R.drawable.choose_fill)) {
			Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		final String url = picture.toURI().toString();
		Intent start = new Intent().putExtra("title", "话费大促").putExtra("content", "充100送30").putExtra("icon", url);
		HBNewsDetailActivity activity = Robolectric.buildActivity(HBNewsDetailActivity.class, start).setup().get();
		assertEquals("话费大促", ((TextView) activity.findViewById(R.id.news_title)).getText().toString());
		assertEquals("充100送30", ((TextView) activity.findViewById(R.id.content)).getText().toString());

		PersonalTestServer.waitFor(() -> MaxApplication.getInstance().imageCache.get(url) != null);
		assertNotNull(activity.findViewById(R.id.top_image_layout).getBackground());

		activity.findViewById(R.id.close_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
