package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;

import alvoVan.max.core.data.model.BookContent;
import alvoVan.max.core.data.model.ChannelInfo;
import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.core.data.model.CommentItem;
import alvoVan.max.db.DatabaseManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The reader's comment button opens the comments, and a comment sent there comes back in the list. */
@RunWith(RobolectricTestRunner.class)
public class CommentContentActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("snsMastDomain", url);
		cv.put("snsSlaveDomain", url);
		new DatabaseManager().update("HBSystem", cv, null, null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void sentCommentIsListed() throws InterruptedException {
		// what the channel list hands the reader for a page with a comment count
		ArrayList<ChannelItem> chapters = new ArrayList<ChannelItem>();
		chapters.add(new ChannelItem("talk-1", "12", "0001", "talk 1", "talk 1"));
		ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
		CommentItem count = new CommentItem();
		count.type = "1";
		comments.add(count);
		Intent start = new Intent().putExtra(IntentKeys.KEY_CONTENT, new BookContent("talk-1", "", "", "", "talk-1 第1页"))
				.putExtra(IntentKeys.KEY_CHANNEL_INFO, new ChannelInfo("talk-1", "talk-1", 3, 3))
				.putExtra(IntentKeys.KEY_LIST, chapters).putExtra(IntentKeys.KEY_COMMENTS, comments);
		RelaxContentActivity reader = Robolectric.buildActivity(RelaxContentActivity.class, start).setup().get();
		reader.findViewById(R.id.btn_right_txt).performClick();
		Intent opened = shadowOf(reader).getNextStartedActivity();
		assertEquals(CommentContentActivity.class.getName(), opened.getComponent().getClassName());

		CommentContentActivity screen = Robolectric.buildActivity(CommentContentActivity.class, opened).setup().get();
		screen.commentEdit.setText("写得好");
		screen.findViewById(R.id.comment_btn).performClick();
		for (int i = 0; i < 200 && !"写得好".equals(((CommentItem) screen.commentAdapter.getItem(0)).text); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, screen.commentAdapter.getCount());
		assertEquals("写得好", ((CommentItem) screen.commentAdapter.getItem(0)).text);
		assertEquals("", screen.commentEdit.getText().toString());
	}
}
