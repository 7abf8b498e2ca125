package com.talretor.hb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.ChatActivity;
import com.talretor.hb.app.ui.activity.PersonalTestServer;
import com.talretor.hb.app.ui.activity.UserLoginApp;
import com.talretor.hb.app.util.InfoHandler;
import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.connection.SocketConnection;
import alvoVan.max.project.im.MaxApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** From the start, a registered user: one login, its success refreshes the screen and logs the chat in. */
@RunWith(RobolectricTestRunner.class)
public class HBMainScreenTest {
	private PersonalTestServer server;
	private ActivityController<HBMainScreen> controller;
	private final AtomicInteger logins = new AtomicInteger();
	private final AtomicInteger batches = new AtomicInteger();
	/** What the IM socket received, as the read thread broadcasts it. */
	private final StringBuffer received = new StringBuffer();

	@Before
	public void setUp() throws Exception {
		ActivityGroups.allowChildActivities();
		server = new PersonalTestServer();
		count("6/0020", logins);
		count("34/0002", batches);
		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.append(intent.getStringExtra("MSG_EXTRA"));
			}
		}, new IntentFilter("com.bon.depressedchat.MSG_RECEIVE_ACTION"));
		controller = Robolectric.buildActivity(HBMainScreen.class).setup();
		PersonalTestServer.waitFor(() -> MaxApplication.getInstance().isLoggedIn() && batches.get() > 0);
		settle();
	}

	@After
	public void tearDown() {
		controller.destroy();
		SocketConnection.getInstance().setConnected(true);
		server.stop();
	}

	private static void count(String key, AtomicInteger counter) {
		StandInServer.Answer answer = StandInServer.ANSWERS.get(key);
		StandInServer.add(key, r -> {
			counter.incrementAndGet();
			return answer.answer(r);
		});
	}

	/** Lets the first frame and the answers still on their way come in. */
	private static void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** A login from the login screen is one request: its success refreshes the main screen and logs in no more. */
	@Test
	public void oneLoginSuccessMakesOneLoginRequest() throws Exception {
		// from the start: one login, and the work tied to its success once
		assertEquals(1, logins.get());
		assertEquals(1, batches.get());
		logins.set(0);
		final UserLoginApp login = Robolectric.buildActivity(UserLoginApp.class).setup().get();
		((EditText) login.findViewById(R.id.user_login_app_account_input)).setText(server.account.account);
		((EditText) login.findViewById(R.id.user_login_app_password_input)).setText(server.account.password);
		login.findViewById(R.id.user_login_app_0283).performClick();
		PersonalTestServer.waitFor(() -> login.isFinishing());
		settle();
		assertEquals(1, logins.get());
		assertEquals(1, batches.get());
	}

	/** The first login logs the chat in: a peer's text reaches the open chat, the user's first text reaches the peer. */
	@Test
	public void firstLoginConnectsTheChat() throws Exception {
		StandInServer.Account peerAccount = new StandInServer.Account();
		peerAccount.account = "87650002";
		peerAccount.password = "pw";
		StandInServer.ACCOUNTS.put(peerAccount.account, peerAccount);
		Socket peer = new Socket("127.0.0.1", server.server.getImPort());
		try {
			peer.setSoTimeout(5000);
			write(peer, "visit.login", new JSONObject().put("UID", peerAccount.account).put("NONCE", "n")
					.put("RESP", InfoHandler.hash(InfoHandler.hash("pw") + "n")));
			assertEquals(0, read(peer).getInt("CODE"));
			Intent open = new Intent(controller.get(), ChatActivity.class).putExtra("ChatId", peerAccount.account);
			final ListView lines = (ListView) Robolectric.buildActivity(ChatActivity.class, open).setup().get()
					.findViewById(R.id.message_list);
			final int shown = lines.getAdapter().getCount();
			PersonalTestServer.waitFor(() -> received.indexOf("\"ack\"") >= 0);

			write(peer, "message.indication", new JSONObject().put("TO", server.account.account).put("TYPE", "chat")
					.put("BODY", new JSONObject().put("msgTxt", "在吗").toString()));
			PersonalTestServer.waitFor(() -> lines.getAdapter().getCount() == shown + 1);
			assertEquals("在吗", ((HashMap<?, ?>) lines.getAdapter().getItem(shown)).get(MessageKeys.CONTENT));

			((EditText) lines.getRootView().findViewById(R.id.msg_edit)).setText("在");
			lines.getRootView().findViewById(R.id.btn_send).performClick();
			JSONObject relayed = read(peer);
			while (!"push.message".equals(relayed.optString("TYPE"))) {
				relayed = read(peer);
			}
			assertTrue(relayed.getJSONObject("PARM").get("BODY").toString().contains("在"));
		} finally {
			peer.close();
		}
	}

	private static void write(Socket peer, String type, JSONObject parm) throws Exception {
		String packet = new JSONObject().put("VER", "1.0").put("TYPE", type).put("SEQ", "1").put("PARM", parm) + "\0";
		peer.getOutputStream().write(packet.getBytes(StandardCharsets.UTF_8));
	}

	private static JSONObject read(Socket peer) throws Exception {
		InputStream in = peer.getInputStream();
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		for (int b; (b = in.read()) > 0;) {
			frame.write(b);
		}
		return new JSONObject(new String(frame.toByteArray(), StandardCharsets.UTF_8));
	}
}
