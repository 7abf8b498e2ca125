package com.talretor.hb.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.ActivityGroups;
import com.talretor.hb.app.ui.HBMainScreen;
import com.talretor.hb.app.ui.activity.ChatActivity;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A notice pushed to the main screen (PUSH_ACTION) pops up as MaxPushDialog; its chat button opens the chat it names. */
@RunWith(RobolectricTestRunner.class)
public class MaxPushDialogTest {

	@Test
	public void pushedNoticeOpensDialogThatOpensItsChat() {
		ActivityGroups.allowChildActivities();
		AppConfig.setDeviceToken("10000001");
		AppConfig.setPushToken("123456");
		ActivityController<HBMainScreen> main = Robolectric.buildActivity(HBMainScreen.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		MessageInfo notice = new MessageInfo();
		notice.setTypeByName("notice");
		notice.setSummary("好友消息");
		notice.addShowMessage("87654321 向您打招呼");
		notice.setTag("87654321");
		LocalBroadcastManager.getInstance(MaxApplication.getInstance())
				.sendBroadcast(new Intent("PUSH_ACTION").putExtra("PushPacket", notice));
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(main.get()).getNextStartedActivity();
		while (started != null && !MaxPushDialog.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(main.get()).getNextStartedActivity();
		}
		// the local broadcasts outlive a test in this process: the screen unregisters its receivers
		main.destroy();
		MaxPushDialog dialog = Robolectric.buildActivity(MaxPushDialog.class, started).setup().get();
		assertEquals("87654321 向您打招呼", ((TextView) dialog.findViewById(R.id.push_text)).getText().toString());
		dialog.findViewById(R.id.push_chat).performClick();
		Intent chat = shadowOf(dialog).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("87654321", chat.getStringExtra("ChatId"));
		dialog.findViewById(R.id.push_close).performClick();
		assertTrue(dialog.isFinishing());
	}
}
