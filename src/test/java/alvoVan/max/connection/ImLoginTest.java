package alvoVan.max.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ChatMessageRequest;
import alvoVan.max.request2.LoginRequest;
import alvoVan.max.response.LoginResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** IM login: on connect the read thread sends visit.login; the ack comes back as the local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0, 0);
		ContentValues cv = new ContentValues();
		cv.put("regMastDomain", "http://127.0.0.1:" + server.getHttpPort());
		new DatabaseManager().update("HBSystem", cv, null, null);
		AppConfig.setChatServerPort(server.getImPort());
	}

	@After
	public void tearDown() {
		SocketConnection.getInstance().setConnected(true);
		server.stop();
	}

	@Test
	public void loginPacketIsAnsweredByAckBroadcast() throws Exception {
		LoginRequest reg = new LoginRequest("13800000000", null, "token");
		reg.run();
		AppConfig.setDeviceToken(reg.account);
		AppConfig.setPushToken(reg.pwd);

		final String[] received = new String[1];
		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received[0] = intent.getStringExtra("MSG_EXTRA");
			}
		}, new IntentFilter("com.bon.depressedchat.MSG_RECEIVE_ACTION"));

		ConnectionManager.getInstance().startWorks2();
		for (int i = 0; i < 100 && received[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(received[0]);
		JSONObject ack = new JSONObject(received[0]);
		assertEquals("ack", ack.getString("TYPE"));
		assertTrue(new LoginResponse(ack).isSuccess());
	}

	/** A long Chinese chat message, split mid-character by the socket reads, still arrives whole. */
	@Test
	public void longChineseMessageArrivesWhole() throws Exception {
		LoginRequest reg = new LoginRequest("13800000001", null, "token");
		reg.run();
		AppConfig.setDeviceToken(reg.account);
		AppConfig.setPushToken(reg.pwd);

		final StringBuffer received = new StringBuffer();
		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.append(intent.getStringExtra("MSG_EXTRA")).append('\0');
			}
		}, new IntentFilter("com.bon.depressedchat.MSG_RECEIVE_ACTION"));

		MaxApplication.getInstance().setLoggedIn(true);
		MaxApplication.getInstance().loginIm();
		for (int i = 0; i < 100 && received.length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String text = new String(new char[2000]).replace('\0', '中');
		ConnectionManager.getInstance().sendPacket(new ChatMessageRequest(reg.account, text), null);
		for (int i = 0; i < 100 && !received.toString().contains("push.message"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (String frame : received.toString().split("\0")) {
			JSONObject packet = new JSONObject(frame);
			if ("push.message".equals(packet.getString("TYPE"))) {
				assertEquals(text, new JSONObject(packet.getJSONObject("PARM").getString("BODY")).getString("msgTxt"));
				return;
			}
		}
		fail("no message arrived");
	}
}
