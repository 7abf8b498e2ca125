package com.talretor.hb.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.ExceptionActivity;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.net.state.CodecConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** The crash log: the handler MaxApplication installs writes Crash.txt, ExceptionActivity shows it, LogUploader sends it and it goes on "上传成功". */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	@Test
	public void crashIsWrittenShownAndUploaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		assertSame(CrashHandler.getInstance(), installed);
		AppConfig.setDeviceToken("10000001");
		File log = new File(Environment.getExternalStorageDirectory(), "handbb/Crash.txt");

		// no server address yet: the crash's own upload fails and the log stays
		CodecConfig.serverUrl = "";
		CrashHandler.getInstance().handleException(new IllegalStateException("first crash"));
		String written = new String(Files.readAllBytes(log.toPath()));
		assertTrue(written.contains("IllegalStateException: first crash"));
		ExceptionActivity shown = Robolectric.buildActivity(ExceptionActivity.class).setup().get();
		assertEquals(written, ((TextView) shown.findViewById(R.id.exception_text)).getText().toString());

		// the next crash, with the stand-in server as the address: the whole log is sent, then deleted
		StandInServer server = StandInServer.start(0, 0);
		try {
			CodecConfig.serverUrl = "http://127.0.0.1:" + server.getHttpPort();
			CrashHandler.getInstance().handleException(new IllegalArgumentException("second crash"));
			for (int i = 0; i < 100 && log.exists(); i++) {
				Thread.sleep(50);
			}
			assertFalse(log.exists());
			byte[] sent = null;
			for (Map.Entry<String, byte[]> file : StandInServer.FILES.entrySet()) {
				if (file.getKey().startsWith("/file/10000001_-1_")) {
					sent = file.getValue();
				}
			}
			assertNotNull(sent);
			String text = new String(sent);
			assertTrue(text.startsWith(written));
			assertTrue(text.contains("IllegalArgumentException: second crash"));
		} finally {
			server.stop();
		}
	}
}
