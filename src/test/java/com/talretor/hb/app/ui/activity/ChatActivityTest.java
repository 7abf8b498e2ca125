package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;

import com.talretor.hb.app.util.InfoHandler;
import com.talretor.hb.app.util.MessageKeys;

import alvoVan.max.connection.SocketConnection;
import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.LoginRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInServer;

/** Chat: text and voice go over the IM socket to the stand-in server, which relays them, and are saved; copy, delete; the secretary chat. */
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
		cv.put("dMastDomain", "http://127.0.0.1:" + server.getHttpPort());
		cv.put("domainPage", "/hb");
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

	/** Registers through the stand-in, logs in to IM as the program does and opens the chat with PEER. */
	private ChatActivity openChat() throws Exception {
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
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	@Test
	public void sentTextReachesPeerAndIsSaved() throws Exception {
		ChatActivity chat = openChat();
		int before = chat.messages.size();
		chat.messageInput.setText("hello peer");
		chat.sendButton.performClick();

		JSONObject relayed = readPush();
		assertTrue(relayed.getJSONObject("PARM").get("BODY").toString().contains("hello peer"));

		shadowOf(Looper.getMainLooper()).idle();
		List<HashMap<String, Object>> saved = new MessageKeys().loadMessages(chat, PEER);
		assertEquals(before + 1, saved.size());
		assertEquals("hello peer", saved.get(before).get(MessageKeys.CONTENT));
		assertEquals("2", saved.get(before).get(MessageKeys.TYPE));
		assertEquals(before + 1, chat.messages.size());
	}

	/** Hold to talk, release: the recording is uploaded to the stand-in, its address sent to the peer, the line saved; a tap plays it. */
	@Test
	public void recordedVoiceIsUploadedAndSentToPeer() throws Exception {
		ChatActivity chat = openChat();
		// the login ack marks the IM login (the main screen's IMMessageReceiver does it)
		SocketConnection.getInstance().setLoggedIn(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		File dir = new File("sdcard/handbb/Recorder");
		List<File> old = dir.exists() ? Arrays.asList(dir.listFiles()) : new ArrayList<File>();
		int before = chat.messages.size();
		chat.voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		File recording = null;
		for (File f : dir.listFiles()) {
			if (!old.contains(f) && f.getName().startsWith("record_")) {
				recording = f;
			}
		}
		byte[] voice = "#!AMR\n voice".getBytes(StandardCharsets.UTF_8);
		try {
			Files.write(recording.toPath(), voice);
			chat.voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			for (int i = 0; i < 100 && peer.getInputStream().available() == 0; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}

			JSONObject body = new JSONObject(readPush().getJSONObject("PARM").getString("BODY"));
			assertArrayEquals(voice, StandInServer.FILES.get(new URL(body.getString("audioFileUrl")).getPath()));
			assertEquals(before + 1, chat.messages.size());
			HashMap<String, Object> line = new MessageKeys().loadMessages(chat, PEER).get(before);
			assertEquals(ChatActivity.voiceSmsType + recording.getAbsolutePath(), line.get(MessageKeys.SOURCE));

			// a tap on the voice line plays it
			ListView list = (ListView) chat.findViewById(R.id.message_list);
			chat.messageAdapter.getView(before, null, list).findViewById(2131493304).performClick();
			assertTrue(chat.voicePlayer.isPlaying());
			// a second tap plays it again and frees the first player
			MediaPlayer first = chat.voicePlayer;
			chat.messageAdapter.getView(before, null, list).findViewById(2131493304).performClick();
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		} finally {
			recording.delete();
		}
	}

	/** Long-press a line: copy puts its text on the clipboard, delete removes it from the list and the store. */
	@Test
	public void longPressCopiesAndDeletes() throws Exception {
		ChatActivity.saveChatMessage(MaxApplication.getInstance(), PEER, "copy me", ChatActivity.freeSmsType, "2");
		Intent intent = new Intent(MaxApplication.getInstance(), ChatActivity.class).putExtra("ChatId", PEER);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		int last = chat.messages.size() - 1;
		ListView list = (ListView) chat.findViewById(R.id.message_list);

		chat.messageAdapter.getView(last, null, list).findViewById(2131493304).performLongClick();
		pick(0);
		ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copy me", clip.getPrimaryClip().getItemAt(0).getText().toString());

		chat.messageAdapter.getView(last, null, list).findViewById(2131493304).performLongClick();
		pick(1);
		assertEquals(last, chat.messages.size());
		assertEquals(last, new MessageKeys().loadMessages(chat, PEER).size());
	}

	/** The secretary chat (00000000) opens with its name and a welcome line, saved. */
	@Test
	public void secretaryChatGreets() {
		Intent intent = new Intent(MaxApplication.getInstance(), ChatActivity.class).putExtra("ChatId", "00000000");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals("贴心小秘书", ((TextView) chat.findViewById(R.id.name)).getText().toString());
		List<HashMap<String, Object>> saved = new MessageKeys().loadMessages(chat, "00000000");
		assertTrue(saved.get(saved.size() - 1).get(MessageKeys.CONTENT).toString().startsWith("欢迎您使用"));
		assertEquals(saved.size(), chat.messages.size());
	}

	private static void pick(int item) {
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listView);
		choices.performItemClick(null, item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JSONObject readPush() throws Exception {
		JSONObject relayed = read();
		for (int i = 0; i < 20 && !"push.message".equals(relayed.optString("TYPE")); i++) {
			relayed = read();
		}
		assertEquals("push.message", relayed.getString("TYPE"));
		return relayed;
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
