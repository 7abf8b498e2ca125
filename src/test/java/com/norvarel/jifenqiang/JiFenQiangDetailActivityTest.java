package com.norvarel.jifenqiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import offerwall.AdWallServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JiFenQiangDetailActivityTest extends OfferWallTestBase {

	private TextView text(JiFenQiangDetailActivity a, String id) {
		return (TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	@Test
	public void detailShowsTheStepsOfTheOffer() throws Exception {
		AdWallServer.Offer offer = server.addOffer(9, "记账本", "com.example.notes", "5");
		offer.stepType = 274;
		offer.steps = new String[][] { { "1", "2", "3" }, { "3", "4", "3" } };
		Intent intent = new Intent(app, JiFenQiangDetailActivity.class).putExtra("detail_softid", 9);
		final JiFenQiangDetailActivity detail = Robolectric.buildActivity(JiFenQiangDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.currentApp != null);

		assertEquals("记账本", text(detail, "tv_app_name").getText().toString());
		assertEquals("+5积分", text(detail, "appwall_step_01_rebatetext").getText().toString());
		assertEquals("1天后签到", text(detail, "appwall_step_02_destext").getText().toString());
		assertEquals("+4积分", text(detail, "appwall_step_03_rebatetext").getText().toString());
		assertTrue(text(detail, "appwall_step_03_destext").isShown());
		assertEquals(View.GONE, detail.step4Layout.getVisibility());
		assertEquals("下载", detail.downloadButton.getText().toString());
	}

	/** A continuous trial left too early starts over (-3) and claims nothing. */
	@Test
	public void shortContinuousTrialIsNotRewarded() throws Exception {
		AdWallServer.Offer offer = server.addOffer(8, "天气通", "com.example.weather", "5");
		offer.continuousFlag = 1;
		offer.firstStepMinutes = 5;
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = "com.example.weather";
		shadowOf(app.getPackageManager()).installPackage(pkg);
		SharedPreferences times = app.getSharedPreferences("pkg_remain_time", 0);
		times.edit().putLong("com.example.weather", System.currentTimeMillis() - 60 * 1000).commit();
		Intent intent = new Intent(app, JiFenQiangDetailActivity.class).putExtra("detail_softid", 8);
		ActivityController<JiFenQiangDetailActivity> controller = Robolectric.buildActivity(JiFenQiangDetailActivity.class, intent).setup();
		waitFor(() -> controller.get().currentApp != null);
		assertEquals("立即体验", controller.get().downloadButton.getText().toString());

		controller.pause().resume();
		assertEquals(-3, times.getLong("com.example.weather", 0));
		assertEquals("体验时间不足，需要连续体验5分钟", ShadowToast.getTextOfLatestToast());
		Thread.sleep(200);
		assertEquals(0, server.finishedSteps("user1", 8));
	}

	/** With no detail shown (the offer is gone), a running download's progress is ignored and return closes the screen. */
	@Test
	public void progressWithoutADetailIsIgnoredAndReturnClosesTheScreen() throws Exception {
		Intent intent = new Intent(app, JiFenQiangDetailActivity.class).putExtra("detail_softid", 7);
		JiFenQiangDetailActivity detail = Robolectric.buildActivity(JiFenQiangDetailActivity.class, intent).setup().get();
		app.sendBroadcast(new Intent("download_task_percentage_notification").putExtra("TASK_ID", 3).putExtra("TASK_PERCENT", 40));
		waitFor(() -> "应用不存在".equals(ShadowToast.getTextOfLatestToast()));

		detail.findViewById(detail.getResources().getIdentifier("img_app_return", "id", detail.getPackageName())).performClick();
		assertTrue(detail.isFinishing());
	}
}
