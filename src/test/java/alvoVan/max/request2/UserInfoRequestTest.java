package alvoVan.max.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Login (4160) against the stand-in server, reached through the HBSystem row's login domains. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoRequestTest {
	private StandInServer server;
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws IOException {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		setLoginDomains(url, url);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void setLoginDomains(String primary, String backup) {
		ContentValues cv = new ContentValues();
		cv.put("regMastDomain", primary);
		cv.put("regSlaveDomain", backup);
		new DatabaseManager().update("HBSystem", cv, null, null);
	}

	private Message run(BaseRequest request) {
		messages.clear();
		request.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		return messages.get(0);
	}

	/** Registers through the app's own auto-register request (4448) and keeps the account as login does. */
	private String register() {
		LoginRequest reg = (LoginRequest) run(new LoginRequest("13800000000", handler, "token")).obj;
		assertTrue(reg.isSuccess());
		AppConfig.setDeviceToken(reg.account);
		AppConfig.setPushToken(reg.pwd);
		return reg.account;
	}

	@Test
	public void loginAnswerComesBackParsed() {
		String account = register();
		UserInfoRequest request = new UserInfoRequest(handler, account, 2);
		Message msg = run(request);
		assertEquals(4160, msg.what);
		assertEquals(0, msg.arg1);
		assertEquals(200, msg.arg2);
		assertSame(request, msg.obj);
		assertEquals(account, request.getAccountId());
		assertNotNull(request.getServer(3));
		assertEquals(server.getImPort(), request.getServer(3).port);
	}

	@Test
	public void wrongPasswordTakesTheErrorPath() {
		String account = register();
		AppConfig.setPushToken("000000-wrong");
		UserInfoRequest request = new UserInfoRequest(handler, account, 2);
		Message msg = run(request);
		assertEquals(-1001, msg.arg1);
		assertFalse(request.isSuccess());
		assertEquals(request.getErrorMessage(-1001), request.getDescription());
	}

	@Test
	public void retriesGoToTheBackupDomain() throws IOException {
		String account = register();
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		setLoginDomains("http://127.0.0.1:" + closed, "http://127.0.0.1:" + server.getHttpPort());
		UserInfoRequest request = new UserInfoRequest(handler, account, 2);
		Message msg = run(request);
		assertEquals(0, msg.arg1);
		assertEquals(account, request.getAccountId());
	}
}
