package alvoVan.max.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.HBNewsActivity;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.settings.ServerSettings;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.LoginRequest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MessageAnswers;
import standin.StandInServer;

/** Push poll: the batch of messages is counted unread by category, reported "arrived", shown by show type. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
	private StandInServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void batchIsCountedReportedAndShownByShowType() throws Exception {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		for (String column : new String[] { "regMastDomain", "dMastDomain", "dSlaveDomain" }) {
			cv.put(column, url);
		}
		cv.put("domainPage", "/hb");
		new DatabaseManager().update("HBSystem", cv, null, null);
		ServerSettings.batchUrl = url;
		LoginRequest reg = new LoginRequest("13800000001", null, "token");
		reg.run();
		AppConfig.setDeviceToken(reg.account);
		AppConfig.setPushToken(reg.pwd);
		MaxApplication app = MaxApplication.getInstance();
		app.setLoggedIn(true);
		MaxApplication.clearUnread("news");
		String notice = MessageAnswers.queue(reg.account, "notice", "news", "话费到账", "您的账户已到账10元", "");
		String alert = MessageAnswers.queue(reg.account, "alert", "news", "活动", "充值送话费", "http://127.0.0.1/act");

		Robolectric.buildService(VoipService.class).create();
		app.sendBroadcast(new Intent("pushnews"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 100 && (shadowOf(nm).size() == 0 || !StandInServer.REPORTS.contains(notice + " arrived")
				|| !StandInServer.REPORTS.contains(alert + " arrived")); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}

		assertEquals(2, MaxApplication.getUnreadCount("news"));
		assertEquals(2, app.messageList.size());
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("话费到账", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertTrue(StandInServer.REPORTS.contains(notice + " arrived"));
		assertTrue(StandInServer.REPORTS.contains(alert + " arrived"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// a tap on the notification: UpdateReceiver counts one as read and opens the category's news
		shown.get(0).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, MaxApplication.getUnreadCount("news"));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(HBNewsActivity.class.getName(), open.getComponent().getClassName());
		HBNewsActivity news = Robolectric.buildActivity(HBNewsActivity.class, open).setup().get();
		assertFalse(news.isFinishing());
		assertEquals("活动", ((TextView) ((ListView) news.findViewById(R.id.list_news)).getAdapter()
				.getView(0, null, null).findViewById(R.id.time_bottom)).getText().toString());
	}
}
