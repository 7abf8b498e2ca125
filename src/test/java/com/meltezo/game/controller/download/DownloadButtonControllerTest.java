package com.meltezo.game.controller.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.meltezo.game.GameTestSupport;
import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class DownloadButtonControllerTest {
	private GameServer server;
	private Application app;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = GameTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void downloadFetchesApkIntoFileThenInstallIsReported() throws Exception {
		final String url = server.getBaseUrl() + "/apk/g3.apk";
		DownloadButtonController controller = new DownloadButtonController(app);
		controller.setListener(new DownloadListener() {
			public void onDownloadComplete(String pkg) {
				events.add("complete " + pkg);
			}

			public void onDownloadError(String pkg, int error) {
				events.add("error " + pkg);
			}

			public void onDownloadStateChange(String pkg, int state) {
				events.add("state " + state);
			}

			public void onProgressUpdate(String pkg, long total, long done) {
				events.add("progress " + done + "/" + total);
			}
		});
		controller.handleClick(null, "g3", "com.soxan.demo.game3", url, "22KB", "");
		// the tap stores 1; a fast download thread may already have stored 2
		int tapped = new DownloadDao(app).queryTask("g3").getState().intValue();
		assertTrue(String.valueOf(tapped), tapped == 1 || tapped == 2);

		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return events.contains("complete com.soxan.demo.game3")
						&& shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		DownloadTask task = new DownloadDao(app).queryTask("g3");
		assertEquals(Integer.valueOf(2), task.getState());
		File apk = DownloadButtonController.apkFile(app, url);
		assertTrue(apk.exists());
		assertEquals(task.getTotalSize(), apk.length());
		ZipFile zip = new ZipFile(apk);
		assertTrue(new String(zip.getInputStream(zip.getEntry("AndroidManifest.txt")).readAllBytes(), "UTF-8")
				.contains("package=com.soxan.demo.game3"));
		zip.close();
		assertFalse(new File(apk.getPath() + ".tmp").exists());
		assertTrue(events.toString(), events.contains("progress " + apk.length() + "/" + apk.length()));

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(102, shadowOf(app).getNextStartedService().getIntExtra("key", 0));
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return server.getReports().contains("g3:3");
			}
		});

		// The game gets installed: the service the controller started reports the install.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.soxan.demo.game3";
		shadowOf(app.getPackageManager()).installPackage(installed);
		ServiceController<SoxanInitService> service = Robolectric.buildService(SoxanInitService.class,
				new Intent().putExtra("key", 102)).create().startCommand(0, 1);
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return server.getReports().contains("g3:4");
			}
		});
		assertEquals(4, new DownloadDao(app).queryTask("g3").getReportState());
		service.destroy();
	}
}
