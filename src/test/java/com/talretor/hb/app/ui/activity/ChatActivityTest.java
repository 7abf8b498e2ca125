package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.talretor.hb.app.util.InfoHandler;
import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.connection.SocketConnection;
import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.LoginRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Chat: a typed text goes over the IM socket to the stand-in server, which relays it, and is saved. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	private static final String PEER = "87654321";
	private StandInServer server;
	private Socket peer;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		ContentValues cv = new ContentValues();
		cv.put("regMastDomain", "http://127.0.0.1:" + server.getHttpPort());
		new DatabaseManager().update("HBSystem", cv, null, null);
		AppConfig.setChatServerPort(server.getImPort());
		StandInServer.Account b = new StandInServer.Account();
		b.account = PEER;
		b.password = "pw";
		StandInServer.ACCOUNTS.put(PEER, b);
		peer = new Socket("127.0.0.1", server.getImPort());
		peer.setSoTimeout(5000);
		write(new JSONObject().put("VER", "1.0").put("TYPE", "visit.login").put("SEQ", "1").put("PARM",
				new JSONObject().put("UID", PEER).put("NONCE", "n")
						.put("RESP", InfoHandler.hash(InfoHandler.hash("pw") + "n"))));
		assertEquals(0, read().getInt("CODE"));
	}

	@After
	public void tearDown() throws Exception {
		SocketConnection.getInstance().setConnected(true);
		peer.close();
		server.stop();
	}

	@Test
	public void sentTextReachesPeerAndIsSaved() throws Exception {
		LoginRequest reg = new LoginRequest("13800000000", null, "token");
		reg.run();
		AppConfig.setDeviceToken(reg.account);
		AppConfig.setPushToken(reg.pwd);
		final String[] ack = new String[1];
		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent received) {
				ack[0] = received.getStringExtra("MSG_EXTRA");
			}
		}, new IntentFilter("com.bon.depressedchat.MSG_RECEIVE_ACTION"));
		// as the program joins it: started once per process, a later login restarts the reading
		MaxApplication.getInstance().setLoggedIn(true);
		MaxApplication.getInstance().loginIm();
		for (int i = 0; i < 100 && ack[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		Intent intent = new Intent(MaxApplication.getInstance(), ChatActivity.class).putExtra("ChatId", PEER);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		chat.messageInput.setText("hello peer");
		chat.sendButton.performClick();

		JSONObject relayed = read();
		for (int i = 0; i < 20 && !"push.message".equals(relayed.optString("TYPE")); i++) {
			relayed = read();
		}
		assertEquals("push.message", relayed.getString("TYPE"));
		assertTrue(relayed.getJSONObject("PARM").get("BODY").toString().contains("hello peer"));

		shadowOf(Looper.getMainLooper()).idle();
		List<HashMap<String, Object>> saved = new MessageKeys().loadMessages(chat, PEER);
		assertEquals(1, saved.size());
		assertEquals("hello peer", saved.get(0).get(MessageKeys.CONTENT));
		assertEquals("2", saved.get(0).get(MessageKeys.TYPE));
		assertEquals(1, chat.messages.size());
	}

	private void write(JSONObject packet) throws Exception {
		OutputStream out = peer.getOutputStream();
		out.write((packet.toString() + "\0").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private JSONObject read() throws Exception {
		InputStream in = peer.getInputStream();
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		for (int b; (b = in.read()) > 0;) {
			frame.write(b);
		}
		return new JSONObject(new String(frame.toByteArray(), StandardCharsets.UTF_8));
	}
}
