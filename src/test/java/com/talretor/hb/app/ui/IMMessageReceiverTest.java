package com.talretor.hb.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Adapter;
import android.widget.ListView;

import com.talretor.hb.app.R;

import com.talretor.hb.app.ui.activity.ChatActivity;
import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** Incoming chat from the IM socket: shown in the open chat, or else saved, counted unread and notified. */
@RunWith(RobolectricTestRunner.class)
public class IMMessageReceiverTest {
	private static final String PEER = "87650001";

	private ActivityController<HBMainScreen> controller;
	private HBMainScreen screen;

	/** The local broadcasts outlive a test in this process: the screen unregisters its receivers. */
	@After
	public void tearDown() {
		controller.destroy();
	}

	private void openMainScreen() {
		ActivityGroups.allowChildActivities();
		AppConfig.setDeviceToken("10000001");
		AppConfig.setPushToken("123456");
		controller = Robolectric.buildActivity(HBMainScreen.class).setup();
		screen = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		MaxApplication.clearUnread(PEER);
	}

	/** What the read thread broadcasts for one push.message frame from the socket. */
	private void receive(JSONObject body) throws Exception {
		receive(PEER, body);
	}

	private void receive(String from, JSONObject body) throws Exception {
		String frame = new JSONObject().put("VER", "1.0").put("TYPE", "push.message").put("SEQ", "7")
				.put("PARM", new JSONObject().put("FROM", from).put("TYPE", "chat").put("BODY", body.toString()))
				.toString();
		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(
				new Intent("com.bon.depressedchat.MSG_RECEIVE_ACTION").putExtra("MSG_EXTRA", frame));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A voice from PEER, with its IM domain, whose audio the stand-in serves at path; waits until it is counted. */
	private void receiveVoice(StandInServer server, String path, byte[] voice) throws Exception {
		StandInServer.FILES.put(path, voice);
		receive(PEER + AppConfig.getAppKey(), new JSONObject().put("msgTxt", "语音消息").put("audioFileUrl",
				"http://127.0.0.1:" + server.getHttpPort() + path));
		for (int i = 0; i < 100 && MaxApplication.getUnreadCount(PEER) == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void incomingTextIsSavedCountedAndNotified() throws Exception {
		openMainScreen();
		int before = new MessageKeys().loadMessages(screen, PEER).size();

		receive(new JSONObject().put("msgTxt", "在吗"));

		List<HashMap<String, Object>> lines = new MessageKeys().loadMessages(screen, PEER);
		assertEquals(before + 1, lines.size());
		HashMap<String, Object> line = lines.get(lines.size() - 1);
		assertEquals("在吗", line.get(MessageKeys.CONTENT));
		assertEquals("1", line.get(MessageKeys.TYPE));
		assertEquals(ChatActivity.freeSmsType, line.get(MessageKeys.SOURCE));
		assertEquals(1, MaxApplication.getUnreadCount(PEER));
		NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
	}

	/** With the chat open, an incoming text is shown in it, saved, and neither counted nor notified. */
	@Test
	public void incomingTextIsShownInTheOpenChat() throws Exception {
		openMainScreen();
		Intent open = new Intent(screen, ChatActivity.class).putExtra("ChatId", PEER);
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
		Adapter lines = ((ListView) chat.get().findViewById(R.id.message_list)).getAdapter();
		int shown = lines.getCount();

		receive(new JSONObject().put("msgTxt", "你好"));

		assertEquals(shown + 1, lines.getCount());
		assertEquals("你好", ((HashMap<?, ?>) lines.getItem(shown)).get(MessageKeys.CONTENT));
		assertEquals(shown + 1, new MessageKeys().loadMessages(screen, PEER).size());
		assertEquals(0, MaxApplication.getUnreadCount(PEER));
		NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		chat.destroy();
	}

	/** The chat screen reopened for another peer, as a notification's tap does, shows that peer's texts. */
	@Test
	public void reopenedChatShowsTheNewPeersTexts() throws Exception {
		openMainScreen();
		Intent first = new Intent(screen, ChatActivity.class).putExtra("ChatId", "87650002");
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, first).setup();
		chat.newIntent(new Intent(screen, ChatActivity.class).putExtra("ChatId", PEER).putExtra("CHAT_FROM_NOTIFY", true));
		Adapter lines = ((ListView) chat.get().findViewById(R.id.message_list)).getAdapter();
		int shown = lines.getCount();

		receive(new JSONObject().put("msgTxt", "你好"));

		assertEquals(shown + 1, lines.getCount());
		chat.destroy();
	}

	/**
	 * Incoming voice: its audio is downloaded from the address in the message, then saved and counted like text,
	 * under the sender's number without its IM domain.
	 */
	@Test
	public void incomingVoiceIsDownloadedSavedAndCounted() throws Exception {
		StandInServer server = StandInServer.start(0, 0);
		try {
			byte[] voice = "#!AMR\n hello".getBytes(StandardCharsets.UTF_8);
			openMainScreen();
			int before = new MessageKeys().loadMessages(screen, PEER).size();

			receiveVoice(server, "/voice/in.amr", voice);

			List<HashMap<String, Object>> lines = new MessageKeys().loadMessages(screen, PEER);
			assertEquals(before + 1, lines.size());
			String source = lines.get(before).get(MessageKeys.SOURCE).toString();
			assertTrue(source.startsWith(ChatActivity.voiceSmsType));
			File audio = new File(source.substring(ChatActivity.voiceSmsType.length()));
			assertArrayEquals(voice, Files.readAllBytes(audio.toPath()));
			audio.delete();
			assertEquals(1, MaxApplication.getUnreadCount(PEER));
		} finally {
			server.stop();
		}
	}

	/** A voice from another peer than the open chat's is counted under the sender's number, without its IM domain. */
	@Test
	public void voiceForAnotherChatIsCountedUnderTheNumber() throws Exception {
		StandInServer server = StandInServer.start(0, 0);
		try {
			openMainScreen();
			Intent open = new Intent(screen, ChatActivity.class).putExtra("ChatId", "87650002");
			ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();

			receiveVoice(server, "/voice/other.amr", "#!AMR\n hi".getBytes(StandardCharsets.UTF_8));

			assertEquals(1, MaxApplication.getUnreadCount(PEER));
			List<HashMap<String, Object>> lines = new MessageKeys().loadMessages(screen, PEER);
			new File(lines.get(lines.size() - 1).get(MessageKeys.SOURCE).toString()
					.substring(ChatActivity.voiceSmsType.length())).delete();
			chat.destroy();
		} finally {
			server.stop();
		}
	}
}
