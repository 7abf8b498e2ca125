package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.records.MessageDao;
import alvoVan.max.request2.LoginRequest;
import alvoVan.max.request2.MessageBatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.MessageAnswers;
import standin.StandInServer;

/** News of one category, as the push batch saved them, opened from the message tab: a tap goes by key (a missed message opens its chat), long-press deletes that one; business rows show their text. */
@RunWith(RobolectricTestRunner.class)
public class HBNewsActivityTest {

	/** Registers through the stand-in and fetches one push batch carrying these texts under the key. */
	private static void deliver(String key, String... texts) throws Exception {
		StandInServer server = StandInServer.start(0, 0);
		try {
			ContentValues cv = new ContentValues();
			for (String column : new String[] { "regMastDomain", "dMastDomain", "dSlaveDomain" }) {
				cv.put(column, "http://127.0.0.1:" + server.getHttpPort());
			}
			cv.put("domainPage", "/hb");
			new DatabaseManager().update("HBSystem", cv, null, null);
			LoginRequest reg = new LoginRequest("13800000002", null, "token");
			reg.run();
			AppConfig.setDeviceToken(reg.account);
			AppConfig.setPushToken(reg.pwd);
			for (String text : texts) {
				MessageAnswers.queue(reg.account, "show", key, "离线消息", text, "87654321");
			}
			new MessageBatch(new Handler(Looper.getMainLooper()), "").run();
		} finally {
			server.stop();
		}
	}

	/** The message tab lists the category as a header row, with its newest text; a tap opens its news. */
	private static HBNewsActivity openFromTab(String key, String latest) {
		HBComMessageApp tab = Robolectric.buildActivity(HBComMessageApp.class).setup().get();
		View category = tab.headerLayout.findViewWithTag(key);
		assertEquals("离线消息", ((TextView) category.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(latest, ((TextView) category.findViewById(R.id.tv_message)).getText().toString());
		category.performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(HBNewsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HBNewsActivity.class, intent).setup().get();
	}

	@Test
	public void tapOpensByKeyAndLongPressDeletesOne() throws Exception {
		deliver("missmes", "87654321给您留言了", "87654321又留言了");
		HBNewsActivity news = openFromTab("missmes", "87654321又留言了");
		ListView list = (ListView) news.findViewById(R.id.list_news);
		assertEquals(2, list.getCount());

		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		assertEquals("离线消息", ((TextView) row.findViewById(R.id.time_bottom)).getText().toString());
		assertEquals("87654321又留言了", ((TextView) row.findViewById(R.id.time_right)).getText().toString());
		row.performClick();
		Intent chat = shadowOf(news).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("87654321", chat.getStringExtra("ChatId"));

		// a message of the same batch stays; deleting the last closes the screen
		row.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(1, MessageDao.getMessagesByType("missmes").size());
		assertEquals(1, news.news.size());
		shadowOf(list).populateItems();
		list.getChildAt(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, MessageDao.getMessagesByType("missmes").size());
		assertTrue(news.isFinishing());
	}

	/** A business message has no title: its row shows its text beside the time. */
	@Test
	public void busiRowShowsItsText() throws Exception {
		deliver("busi", "您的话费余额不足10元");
		ListView list = (ListView) openFromTab("busi", "您的话费余额不足10元").findViewById(R.id.list_news);
		shadowOf(list).populateItems();
		assertEquals("您的话费余额不足10元", ((TextView) list.getChildAt(0).findViewById(R.id.time_right)).getText().toString());
	}
}
