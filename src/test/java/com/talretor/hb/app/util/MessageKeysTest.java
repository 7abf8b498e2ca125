package com.talretor.hb.app.util;

import static org.junit.Assert.assertEquals;

import com.talretor.hb.app.ui.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** A saved chat line comes back with its text under BODY and its kind under SMS_TYPE, as the row holders read it. */
@RunWith(RobolectricTestRunner.class)
public class MessageKeysTest {

	@Test
	public void savedLineReadsBackUnderTheHolderKeys() {
		ChatActivity.saveChatMessage(RuntimeEnvironment.getApplication(), "00000000", "你好", ChatActivity.freeSmsType, "1");

		List<HashMap<String, Object>> lines = new MessageKeys().loadMessages(RuntimeEnvironment.getApplication(), "00000000");

		HashMap<String, Object> line = lines.get(lines.size() - 1);
		assertEquals("你好", line.get(MessageKeys.BODY));
		assertEquals(ChatActivity.freeSmsType, line.get(MessageKeys.SMS_TYPE));
		assertEquals("1", line.get(MessageKeys.TYPE));
	}
}
