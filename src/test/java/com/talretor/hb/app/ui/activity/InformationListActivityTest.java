package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.talretor.hb.app.constant.IntentKeys;

import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.db.DatabaseManager;
import alvoVan.max.request.PageRequest;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Channel reader: a channel's entries, an entry's page, its following pages, and the neighbouring entries within bounds. */
@RunWith(RobolectricTestRunner.class)
public class InformationListActivityTest {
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

	private static void waitFor(RelaxContentActivity reader, String firstLine) throws InterruptedException {
		for (int i = 0; i < 200 && !(reader.lines.size() == 6 && reader.lines.get(0).equals(firstLine)
				&& reader.progressBar.getVisibility() != 0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The news channel's list, once its three entries are there. */
	private static InformationListActivity openNewsChannel() throws InterruptedException {
		ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
		channels.add(new ChannelItem("top", "11", "0001", "资讯", "资讯"));
		channels.add(new ChannelItem("news", "11", "0001", "新闻", "新闻"));
		Intent start = new Intent().putExtra(IntentKeys.KEY_LIST, channels).putExtra(IntentKeys.KEY_TITLE, "资讯")
				.putExtra(IntentKeys.KEY_CHANNEL_ID, "news");
		InformationListActivity list = Robolectric.buildActivity(InformationListActivity.class, start).setup().get();
		for (int i = 0; i < 200 && list.items.size() < 3; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	/** Taps the list's first entry and opens the reader it starts. */
	private static RelaxContentActivity openFirstEntry(InformationListActivity list) throws InterruptedException {
		list.listView.performItemClick(null, 0, 0);
		Intent opened = null;
		for (int i = 0; i < 200 && opened == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			opened = shadowOf(list).getNextStartedActivity();
		}
		assertEquals(RelaxContentActivity.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(RelaxContentActivity.class, opened).setup().get();
	}

	@Test
	public void channelOpensAPageWhoseFollowingPagesAndChaptersLoad() throws InterruptedException {
		InformationListActivity list = openNewsChannel();
		// the channel's entries, its own header dropped
		assertEquals(3, list.items.size());
		assertEquals("news-1", ((ChannelItem) list.items.get(0)).id);

		RelaxContentActivity reader = openFirstEntry(list);

		// pages 2 and 3 of the chapter follow page 1, two lines each
		waitFor(reader, "news-1 第1页");
		assertEquals(6, reader.lines.size());
		assertEquals("news-1 第3页", reader.lines.get(4));
		assertFalse(reader.prevButton.isEnabled());

		// next moves through the chapters and stops at the last one
		reader.nextButton.performClick();
		waitFor(reader, "news-2 第1页");
		assertTrue(reader.prevButton.isEnabled());
		assertTrue(reader.nextButton.isEnabled());
		reader.nextButton.performClick();
		waitFor(reader, "news-3 第1页");
		assertEquals(2, reader.index);
		assertFalse(reader.nextButton.isEnabled());
	}

	/** A late page of the previous chapter does not end up in the text of the chapter now shown. */
	@Test
	public void latePageOfThePreviousChapterStaysOutOfTheNextChapter() throws InterruptedException {
		RelaxContentActivity reader = openFirstEntry(openNewsChannel());
		waitFor(reader, "news-1 第1页");

		reader.nextButton.performClick();
		waitFor(reader, "news-2 第1页");
		// the previous chapter's page 2 answers only now
		new PageRequest(reader.handler, "12", "0001", "", "news-1", "2", "", 104).run();
		shadowOf(Looper.getMainLooper()).idle();
		for (Object line : reader.lines) {
			assertFalse(line.toString(), line.toString().startsWith("news-1"));
		}
	}
}
