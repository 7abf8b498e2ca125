package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.MaxPushDialog;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Message centre: the application's push messages listed, refreshed on PUSH_ACTION; a tap opens the message. */
@RunWith(RobolectricTestRunner.class)
public class MaxPushActivityTest {

	private static MessageInfo message(String text) {
		MessageInfo info = new MessageInfo();
		info.setSummary("通知");
		info.addShowMessage(text);
		return info;
	}

	@Test
	public void pushedMessagesAreListedAndOpen() {
		MaxApplication app = MaxApplication.getInstance();
		app.messageList.add(message("充值送话费"));
		MaxPushActivity activity = Robolectric.buildActivity(MaxPushActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.message_list);
		shadowOf(list).populateItems();
		assertEquals(1, list.getCount());
		assertEquals("充值送话费", ((TextView) list.getChildAt(0).findViewById(R.id.txt_subtitle)).getText().toString());

		app.messageList.add(message("好友上线"));
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("PUSH_ACTION"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getCount());

		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(MaxPushDialog.class.getName(), open.getComponent().getClassName());
		assertEquals("好友上线", ((MessageInfo) open.getSerializableExtra("PushPacket")).findShowMessageText());
	}
}
