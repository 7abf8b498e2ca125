package alvoVan.max.db.records;

import static org.junit.Assert.assertEquals;

import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.db.model.UserProfile;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HBSMS store: a chat reads back oldest first, sessions newest first, delete takes one line. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

	private static long save(String user, String text, String time) {
		UserProfile line = new UserProfile();
		line.setNickname(user);
		line.setRemark(user);
		line.setSignature(time);
		line.setRegion("hb_free_sms");
		line.setSchool(text);
		return MessageDao.insert(line, "1");
	}

	@Test
	public void chatOrderSessionsAndDelete() {
		save("11111111", "a1", "2026-01-01 10:00:00");
		long second = save("22222222", "b1", "2026-01-01 10:01:00");
		save("11111111", "a2", "2026-01-01 10:02:00");

		List<HashMap<String, Object>> chat = new MessageKeys().loadMessages(RuntimeEnvironment.getApplication(), "11111111");
		assertEquals(2, chat.size());
		assertEquals("a1", chat.get(0).get(MessageKeys.CONTENT));
		assertEquals("a2", chat.get(1).get(MessageKeys.CONTENT));

		List<UserProfile> sessions = MessageDao.loadSessions(RuntimeEnvironment.getApplication());
		assertEquals(2, sessions.size());
		assertEquals("11111111", sessions.get(0).getNickname());
		assertEquals("a2", sessions.get(0).getSchool());
		assertEquals("b1", sessions.get(1).getSchool());

		MessageDao.delete(new String[] { "id", "msg_type" }, new String[] { "" + second, "sms" });
		assertEquals(1, MessageDao.loadSessions(RuntimeEnvironment.getApplication()).size());
		assertEquals(2, new MessageKeys().loadMessages(RuntimeEnvironment.getApplication(), "11111111").size());
	}
}
