package com.meltezo.game.controller.net.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.GameTestSupport;
import com.meltezo.game.controller.game.GameDao;
import com.meltezo.game.controller.game.GameHistoryDao;
import com.meltezo.game.model.Game;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {

	@Test
	public void reinstallMarksTaskInstalledAndRecordsHistoryAndRemovalUndoesIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String pkg = "com.soxan.demo.game7";
		Game game = new Game(new JSONObject().put("gameCd", "g7").put("name", "游戏7").put("packageName", pkg)
				.put("downloadUrl", "http://127.0.0.1:1/apk/g7.apk"));
		new GameDao(app).save(Collections.singletonList(game), 0);
		DownloadDao downloads = new DownloadDao(app);
		GameTestSupport.storeTask("g7", pkg);
		// The game was uninstalled (7).
		downloads.updateStatus(pkg, 7);

		new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		assertEquals(Integer.valueOf(4), downloads.findByPackageName(pkg).getStatus());
		assertEquals("游戏7", new GameHistoryDao(app).findByAppCode("g7").name);

		new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		assertEquals(Integer.valueOf(7), downloads.findByPackageName(pkg).getStatus());
		assertNull(new GameHistoryDao(app).findByAppCode("g7"));
	}
}
