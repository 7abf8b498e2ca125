package com.norvarel.jifenqiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.task.AppDetailTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JiFenQiangServiceTest extends OfferWallTestBase {

	/** The trial counted from started has lasted that many minutes. */
	private void playedFor(long started, int minutes) {
		app.getSharedPreferences("pkg_remain_time", 0).edit()
				.putLong("com.example.weather", started - minutes * 60 * 1000L).commit();
	}

	@Test
	public void installedAppIsTimedThenRewarded() throws Exception {
		server.addOffer(7, "天气通", "com.example.weather", "5").firstStepMinutes = 3;
		AppInfo info = AppDetailTask.load(app, 7, 0, 0, 0);
		ServiceController<JiFenQiangService> controller = Robolectric.buildService(JiFenQiangService.class,
				new Intent(app, JiFenQiangService.class).putExtra("AppBean", info)).create();
		final JiFenQiangService service = controller.get();
		// the test's own runs are the only checker: the timer's first check ends, then the timer stops
		waitFor(() -> service.lastCheckTime > 0);
		service.timer.cancel();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof CheckThread) {
				thread.join();
			}
		}
		controller.startCommand(0, 1);
		new CheckThread(service).run();
		assertEquals(1, service.apps.get(0).state);

		PackageInfo pkg = new PackageInfo();
		pkg.packageName = "com.example.weather";
		shadowOf(app.getPackageManager()).installPackage(pkg);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName("com.example.weather", "com.example.weather.Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		new CheckThread(service).run();
		assertEquals(2, service.apps.get(0).state);
		assertTrue(server.reports().contains("run 7"));

		long started = app.getSharedPreferences("pkg_remain_time", 0).getLong("com.example.weather", 0);
		assertTrue(started > 0);
		playedFor(started, 2);
		new CheckThread(service).run();
		assertEquals("reward before the trial time", 0, server.finishedSteps("user1", 7));

		playedFor(started, 3);
		new CheckThread(service).run();
		assertEquals(1, server.finishedSteps("user1", 7));
		assertTrue(service.apps.isEmpty());
		assertTrue(service.dbHelper.queryApps().isEmpty());
	}
}
