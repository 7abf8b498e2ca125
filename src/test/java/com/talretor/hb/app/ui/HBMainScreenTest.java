package com.talretor.hb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.service.InitDataService;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.activity.ChatActivity;
import com.talretor.hb.app.ui.activity.PersonalTestServer;
import com.talretor.hb.app.ui.activity.UserLoginApp;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.InfoHandler;
import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.connection.SocketConnection;
import alvoVan.max.db.ContactDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.NewsPicRequest;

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
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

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
		// the first frame (show) comes after the login and what the IM answers to it
		controller = Robolectric.buildActivity(HBMainScreen.class).create();
		PersonalTestServer.waitFor(() -> MaxApplication.getInstance().isLoggedIn() && batches.get() > 0);
	}

	private void show() throws Exception {
		controller.start().postCreate(null).resume().visible();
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
		show();
		// from the start: one login, and the work tied to its success once
		assertEquals(1, logins.get());
		assertEquals(1, batches.get());
		logins.set(0);
		logIn(server.account, new Intent());
		settle();
		assertEquals(1, logins.get());
		assertEquals(1, batches.get());
	}

	/** What the IM answers before the first frame is heard: its login acknowledgement and a friend's text. */
	@Test
	public void imAnswersBeforeTheFirstFrameAreHeard() throws Exception {
		try (Socket peer = peer("87650002")) {
			PersonalTestServer.waitFor(() -> SocketConnection.getInstance().isLoggedIn());
			text(peer, server.account.account, "在吗");
			PersonalTestServer.waitFor(() -> MaxApplication.getUnreadCount("87650002") == 1);
		}
		show();
	}

	/** The first login logs the chat in: a peer's text reaches the open chat, the user's first text reaches the peer. */
	@Test
	public void firstLoginConnectsTheChat() throws Exception {
		show();
		try (Socket peer = peer("87650002")) {
			PersonalTestServer.waitFor(() -> received.indexOf("\"ack\"") >= 0);
			chatsBothWays(peer, "87650002", server.account.account);
		}
	}

	/** After each switch of account the new account's chat logs in, and works both ways. */
	@Test
	public void switchOfAccountKeepsTheChat() throws Exception {
		show();
		StandInServer.Account other = new StandInServer.Account();
		other.account = "10000078";
		other.password = "246135";
		StandInServer.ACCOUNTS.put(other.account, other);
		try (Socket peer = peer("87650002")) {
			for (int i = 0; i < 6; i++) {
				received.setLength(0);
				logIn(i % 2 == 0 ? other : server.account, new Intent().putExtra("SwitchAccount", true));
				PersonalTestServer.waitFor(() -> received.indexOf("\"ack\"") >= 0);
			}
			chatsBothWays(peer, "87650002", server.account.account);
		}
	}

	/** A text from a friend's account names the friend, as the friend list holds it, in the message tab. */
	@Test
	public void friendIsNamedInTheMessageTab() throws Exception {
		ContactInfo friend = new ContactInfo();
		friend.account = "87650003";
		friend.name = "老王";
		new ContactDao(controller.get()).insertFriend(friend);
		// as in a fresh process: the contacts' singleton reads this test's database
		ReflectionHelpers.setStaticField(ContactManager.class, "instance", ReflectionHelpers.callConstructor(ContactManager.class));
		show();
		Robolectric.buildService(InitDataService.class, shadowOf(controller.get()).getNextStartedService()).create()
				.startCommand(0, 1);
		PersonalTestServer.waitFor(() -> !MaxApplication.getInstance().friendList.isEmpty());
		try (Socket peer = peer(friend.account)) {
			PersonalTestServer.waitFor(() -> received.indexOf("\"ack\"") >= 0);
			text(peer, server.account.account, "在吗");
			PersonalTestServer.waitFor(() -> MaxApplication.getUnreadCount(friend.account) == 1);
		}
		controller.get().findViewById(R.id.tab_sms).performClick();
		ListView list = (ListView) controller.get().getLocalActivityManager().getActivity("sms").findViewById(R.id.list_view);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("老王", ((TextView) row.findViewById(R.id.username)).getText().toString());
	}

	/** Logs in from the login screen, opened with these extras. */
	private static void logIn(StandInServer.Account account, Intent extras) throws Exception {
		final UserLoginApp login = Robolectric.buildActivity(UserLoginApp.class, extras).setup().get();
		((EditText) login.findViewById(R.id.user_login_app_account_input)).setText(account.account);
		((EditText) login.findViewById(R.id.user_login_app_password_input)).setText(account.password);
		login.findViewById(R.id.user_login_app_0283).performClick();
		PersonalTestServer.waitFor(() -> login.isFinishing());
	}

	/** A news picture answer with an empty error code reaches the screen as a failure. */
	@Test
	public void newsPictureWithEmptyErrorCodeReachesTheScreenAsFailure() throws Exception {
		show();
		StandInServer.add("7/0004", r -> "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response error=\"\" description=\"\"/>");
		try {
			NewsPicRequest request = new NewsPicRequest(controller.get().mainHandler);
			request.run();
			assertTrue(controller.get().mainHandler.hasMessages(5664, request));
			assertEquals(-102, request.getErrCode());
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			StandInServer.ANSWERS.remove("7/0004");
		}
	}

	/** On a device without a mobile network, losing the Ethernet network leaves the screen up and the chat alone. */
	@Test
	public void networkLossWithoutMobileNetworkKeepsTheScreen() throws Exception {
		show();
		ShadowConnectivityManager cm = shadowOf(controller.get().getSystemService(ConnectivityManager.class));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		cm.setActiveNetworkInfo(null);
		NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.DISCONNECTED);
		controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ethernet));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(controller.get().imHandler.hasMessages(10013));
	}

	/** A peer logged in to the stand-in's IM. */
	private Socket peer(String account) throws Exception {
		StandInServer.Account peerAccount = new StandInServer.Account();
		peerAccount.account = account;
		peerAccount.password = "pw";
		StandInServer.ACCOUNTS.put(account, peerAccount);
		Socket peer = new Socket("127.0.0.1", server.server.getImPort());
		peer.setSoTimeout(5000);
		write(peer, "visit.login", new JSONObject().put("UID", account).put("NONCE", "n")
				.put("RESP", InfoHandler.hash(InfoHandler.hash("pw") + "n")));
		assertEquals(0, read(peer).getInt("CODE"));
		return peer;
	}

	/** The open chat with the peer shows the peer's text, and the user's text reaches the peer. */
	private void chatsBothWays(Socket peer, String peerAccount, String user) throws Exception {
		Intent open = new Intent(controller.get(), ChatActivity.class).putExtra("ChatId", peerAccount);
		final ListView lines = (ListView) Robolectric.buildActivity(ChatActivity.class, open).setup().get()
				.findViewById(R.id.message_list);
		final int shown = lines.getAdapter().getCount();
		text(peer, user, "在吗");
		PersonalTestServer.waitFor(() -> lines.getAdapter().getCount() == shown + 1);
		assertEquals("在吗", ((HashMap<?, ?>) lines.getAdapter().getItem(shown)).get(MessageKeys.CONTENT));

		((EditText) lines.getRootView().findViewById(R.id.msg_edit)).setText("在");
		lines.getRootView().findViewById(R.id.btn_send).performClick();
		JSONObject relayed = read(peer);
		while (!"push.message".equals(relayed.optString("TYPE"))) {
			relayed = read(peer);
		}
		assertTrue(relayed.getJSONObject("PARM").get("BODY").toString().contains("在"));
	}

	private static void text(Socket peer, String to, String body) throws Exception {
		write(peer, "message.indication", new JSONObject().put("TO", to).put("TYPE", "chat")
				.put("BODY", new JSONObject().put("msgTxt", body).toString()));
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
