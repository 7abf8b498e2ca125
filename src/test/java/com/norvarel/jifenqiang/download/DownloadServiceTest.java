package com.norvarel.jifenqiang.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.norvarel.jifenqiang.JiFenQiangActivity;
import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.OfferWallTestBase;
import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.task.AppDetailTask;
import com.norvarel.jifenqiang.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest extends OfferWallTestBase {

	private void runService() {
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
	}

	@Test
	public void downloadSavesTheApkAndStartsItsInstall() throws Exception {
		server.addOffer(3, "天气通", "com.example.weather", "5");
		final AppInfo info = AppDetailTask.load(app, 3, 0, 0, 0);
		ActivityController<JiFenQiangDetailActivity> detail = Robolectric.buildActivity(JiFenQiangDetailActivity.class,
				new Intent(app, JiFenQiangDetailActivity.class).putExtra("detail_softid", 3)).setup();
		Function<String, TextView> view = id -> detail.get().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
		waitFor(() -> view.apply("tv_app_name").getText().length() > 0);
		DownloadManager.getInstance().addTask(app, info);
		// a detail left while the task is in the table saves a copy of it in the phone's download folder
		new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
		Robolectric.buildActivity(JiFenQiangDetailActivity.class, detail.getIntent()).setup().destroy();
		runService();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// the finished download leaves the table, and the wall opened again doesn't bring it back: the open detail offers its install
		Robolectric.buildActivity(JiFenQiangActivity.class).setup();
		assertFalse(DownloadManager.getInstance().taskMap.containsKey(3));
		detail.pause().resume();
		assertEquals("马上安装", view.apply("btn_app_download").getText().toString());

		File apk = AppUtils.apkFile(info.downloadUrl, info.fileName);
		assertTrue(AppUtils.isApkDownloaded(info.downloadUrl, info.fileName));
		assertTrue(apk.length() > 64 * 1024);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void failedDownloadKeepsTheTaskForRetry() throws Exception {
		server.addOffer(4, "记账本", "com.example.notes", "5");
		AppInfo info = AppDetailTask.load(app, 4, 0, 0, 0);
		info.downloadUrl = server.address() + "/apk/404.apk";
		final DownloadTask task = DownloadManager.getInstance().addTask(app, info);
		runService();
		waitFor(() -> task.state == 4);

		assertTrue(DownloadManager.getInstance().taskMap.containsKey(4));
		assertFalse(AppUtils.isApkDownloaded(info.downloadUrl, info.fileName));
	}
}
