package alvoVan.max.project.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.fill.HBFillListApp;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {

	@Test
	public void customPushShowsADialogThatOpensTheChargeList() {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		a_2 message = new a_2();
		message.l = "充值送话费";
		message.extra.put("title", "活动");
		PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("充值送话费", ((TextView) dialog.findViewById(R.id.notificationMsgTextView2)).getText().toString());
		assertEquals("活动", ((TextView) dialog.findViewById(R.id.notificationTitleTextView2)).getText().toString());
		dialog.findViewById(R.id.notificationCheckButton2).performClick();
		assertFalse(dialog.isShowing());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("notify", false));
	}

	@Test
	public void otherPushBecomesANotification() {
		MaxApplication app = (MaxApplication) RuntimeEnvironment.getApplication();
		a_2 message = new a_2();
		message.e = "话费到账";
		message.f = "您的账户已到账10元";
		PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);

		List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, all.size());
		View view = all.get(0).contentView.apply(app, null);
		assertEquals("话费到账", ((TextView) view.findViewById(R.id.text_top)).getText().toString());
		assertEquals("您的账户已到账10元", ((TextView) view.findViewById(R.id.text_middle)).getText().toString());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}
}
