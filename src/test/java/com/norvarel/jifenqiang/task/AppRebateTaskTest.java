package com.norvarel.jifenqiang.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.norvarel.jifenqiang.OfferWallTestBase;
import com.norvarel.jifenqiang.SdkInfo;
import com.norvarel.jifenqiang.bean.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import offerwall.AdWallServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRebateTaskTest extends OfferWallTestBase {

	/** Headless APPREBATE: the fourth step of a four-step offer still waits for its own trial minutes. */
	@Test
	public void rewardWaitsForTheTrialMinutesOfTheCurrentStep() throws Exception {
		AdWallServer.Offer offer = server.addOffer(5, "天气通", "com.example.weather", "5");
		offer.stepType = 275;
		offer.steps = new String[][] { { "1", "2", "0" }, { "2", "2", "0" }, { "3", "6", "5" } };
		for (int step = 1; step <= 3; step++) {
			SdkInfo.request(app, "rebate", "softId", 5, "step", step);
		}
		AppInfo info = AppDetailTask.load(app, 5, 0, 0, 0);
		assertEquals(3, info.finishedSteps);
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = "com.example.weather";
		shadowOf(app.getPackageManager()).installPackage(pkg);
		app.getSharedPreferences("pkg_remain_time", 0).edit()
				.putLong("com.example.weather", System.currentTimeMillis() - 2 * 60 * 1000).commit();

		app.sendBroadcast(new Intent("APPREBATE").putExtra("AppBean", info).putExtra("Upacc", "user1"));
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "request_money".equals(i.getAction())));

		Intent answer = shadowOf(app).getBroadcastIntents().stream().filter(i -> "request_money".equals(i.getAction())).findFirst().get();
		assertEquals("false", answer.getStringExtra("CANREBATE"));
		assertEquals(3, server.finishedSteps("user1", 5));
		assertTrue(server.reports().contains("run 5"));
	}
}
