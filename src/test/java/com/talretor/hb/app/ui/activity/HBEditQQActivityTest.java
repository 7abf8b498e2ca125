package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.talretor.hb.app.R;

import alvoVan.max.request2.QqRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The QQ number: saved through the stand-in server and read back; fewer than 5 digits is refused. */
@RunWith(RobolectricTestRunner.class)
public class HBEditQQActivityTest {
	private PersonalTestServer server;
	private StandInServer.Account account;

	@Before
	public void setUp() throws Exception {
		server = new PersonalTestServer();
		account = server.account;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private HBEditQQActivity save(String qq) throws Exception {
		HBEditQQActivity activity = Robolectric.buildActivity(HBEditQQActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_nickname)).setText(qq);
		activity.findViewById(R.id.ok).performClick();
		for (int i = 0; i < 200 && !activity.isFinishing() && activity.waitDialog != null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void savedQqComesBack() throws Exception {
		assertTrue(save("123456789").isFinishing());
		QqRequest read = new QqRequest(null, "", "0");
		read.run();
		assertTrue(read.isSuccess());
		assertEquals("123456789", read.getQq());
	}

	@Test
	public void fourDigitsRefused() throws Exception {
		HBEditQQActivity activity = save("1234");
		assertFalse(activity.isFinishing());
		assertEquals("请输入至少五位的QQ号码", ShadowToast.getTextOfLatestToast());
		assertEquals("", account.qq);
	}
}
