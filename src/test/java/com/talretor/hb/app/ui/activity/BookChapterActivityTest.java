package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.constant.IntentKeys;

import alvoVan.max.core.data.model.ChannelItem;
import alvoVan.max.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** A book channel: a book opens its chapters, a chapter its text with previous/next; the shelf opens a book in the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookChapterActivityTest {
	private StandInServer server;
	private InformationListActivity list;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("snsMastDomain", url);
		cv.put("snsSlaveDomain", url);
		new DatabaseManager().update("HBSystem", cv, null, null);
		// a header, the shelf entry (type 22), then the book channel
		ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
		channels.add(new ChannelItem("top", "11", "0001", "读书", "读书"));
		channels.add(new ChannelItem("shelf", "22", "0001", "书架", "书架"));
		channels.add(new ChannelItem("books", "11", "0001", "图书", "图书"));
		Intent start = new Intent().putExtra(IntentKeys.KEY_LIST, channels).putExtra(IntentKeys.KEY_TITLE, "读书");
		list = Robolectric.buildActivity(InformationListActivity.class, start).setup().get();
		await(() -> list.items.size() == 3);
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

	private static Intent started(Activity from) throws InterruptedException {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void bookOpensChaptersWhoseTextPagesOn() throws InterruptedException {
		list.listView.performItemClick(null, 0, 0);
		Intent opened = started(list);
		assertEquals(BookChapterActivity.class.getName(), opened.getComponent().getClassName());
		BookChapterActivity chapters = Robolectric.buildActivity(BookChapterActivity.class, opened).setup().get();
		assertEquals(3, chapters.chapterAdapter.getCount());

		chapters.chapterList.performItemClick(null, 0, 0);
		opened = started(chapters);
		assertEquals(BookContentActivity.class.getName(), opened.getComponent().getClassName());
		BookContentActivity book = Robolectric.buildActivity(BookContentActivity.class, opened).setup().get();
		assertEquals("books-1-1 第1页", book.paragraphs.get(0));
		assertFalse(book.lastButton.isEnabled());

		book.nextButton.performClick();
		await(() -> "books-1-2 第1页".equals(book.paragraphs.get(0)));
		assertEquals("books-1 第2章", book.titleText.getText().toString());
		assertTrue(book.lastButton.isEnabled());
		book.nextButton.performClick();
		await(() -> "books-1-3 第1页".equals(book.paragraphs.get(0)));
		assertFalse(book.nextButton.isEnabled());
	}

	@Test
	public void shelfOpensABookInTheReader() throws InterruptedException {
		list.findViewById(R.id.title_bar_right_layout).performClick();
		Intent opened = started(list);
		assertEquals(MyBookShelfActivity.class.getName(), opened.getComponent().getClassName());
		MyBookShelfActivity shelf = Robolectric.buildActivity(MyBookShelfActivity.class, opened).setup().get();
		assertEquals(3, shelf.adapter.getCount());

		((ListView) shelf.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		opened = started(shelf);
		assertEquals(RelaxContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("index", -1));
		List<?> books = (List<?>) opened.getSerializableExtra(IntentKeys.KEY_LIST);
		assertEquals("books-2", ((ChannelItem) books.get(1)).id);
	}
}
