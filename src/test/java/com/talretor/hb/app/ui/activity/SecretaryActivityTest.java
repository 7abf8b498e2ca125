package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.db.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The secretary: the service offer opens the secretary chat, which greets once; the details passed in are shown. */
@RunWith(RobolectricTestRunner.class)
public class SecretaryActivityTest {

	@Test
	public void offerOpensTheSecretaryChatAndDetailsAreShown() {
		AppConfig.setDeviceToken("10000077");
		AppConfig.setPushToken("246810");
		SecretaryActivity offer = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
		assertEquals(View.VISIBLE, offer.findViewById(R.id.secretary_layout_part2).getVisibility());
		assertEquals(View.GONE, offer.findViewById(R.id.secretary_layout_part3).getVisibility());
		offer.findViewById(R.id.btn_open_service).performClick();
		Intent chat = shadowOf(offer).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("00000000", chat.getStringExtra("ChatId"));
		// The secretary chat greets once: the welcome line is saved, so a second opening loads it.
		ChatActivity first = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertEquals(1, first.messages.size());
		assertEquals("贴心小秘书", first.messages.get(0).get(MessageKeys.SENDER));
		first.finish();
		ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertEquals(1, again.messages.size());

		Intent start = new Intent().putExtra("qq", "800000000").putExtra("cid", "A1024").putExtra("phone", "13800000000");
		SecretaryActivity details = Robolectric.buildActivity(SecretaryActivity.class, start).setup().get();
		assertEquals(View.GONE, details.findViewById(R.id.btn_open_service).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.secretary_layout_part3).getVisibility());
		assertEquals("A1024", ((TextView) details.findViewById(R.id.cid)).getText().toString());
		assertEquals("800000000", ((TextView) details.findViewById(R.id.qq)).getText().toString());
		assertEquals(details.getString(R.string.secretary_tips_2), ((TextView) details.findViewById(R.id.tips_part_1)).getText().toString());
	}
}
