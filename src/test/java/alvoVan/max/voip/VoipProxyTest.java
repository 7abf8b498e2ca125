package alvoVan.max.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import alvoVan.max.db.model.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class VoipProxyTest {

	@Test
	public void dialGoesThroughTheServiceToTheEngine() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppConfig.setDeviceToken("10001");
		AppConfig.setPushToken("secret");
		// The system's part: create the service that VoipProxy starts and binds.
		Intent action = new Intent("alvoVan.max.pjsvc.action").setPackage(app.getPackageName());
		VoipService service = Robolectric.buildService(VoipService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(action,
				new ComponentName(app, VoipService.class), service.onBind(action));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		VoipProxy proxy = new VoipProxy(new Handler(Looper.getMainLooper()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(VoipService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(proxy.isReady());

		proxy.dialNumber("138-0010-0000");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("call 0 sip:013800100000@127.0.0.1 state 1", VoipProxy.remoteService.dumpCallInfo());
		Intent event = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.max.pjsvc.indication", event.getAction());
	}

	/** The call server refuses an account without password: no calls, and the login screen opens. */
	@Test
	public void refusedRegistrationLeadsToLogin() {
		Application app = RuntimeEnvironment.getApplication();
		AppConfig.setDeviceToken("10001");
		AppConfig.setPushToken("");
		VoipService service = Robolectric.buildService(VoipService.class).create().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(service.isOnline());
		assertEquals(-2, service.makeCall("013800100000", "127.0.0.1"));
		assertEquals("com.talretor.hb.app.ui.activity.UserLoginApp",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
