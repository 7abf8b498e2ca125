package com.meltezo.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meltezo.game.GameTestSupport;
import com.meltezo.game.base.GlobalState;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.game.GameDao;
import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.server.GameServer;
import com.meltezo.game.ui.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		server = GameTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		if (SessionManager.instance != null) {
			SessionManager.instance.release();
		}
	}

	@Test
	public void welcomeRegistersWithServerThenOpensMain() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return SoxanConfig.getToken() != null;
			}
		});
		assertEquals(server.getUser(SoxanConfig.getDeviceId()).get("token"), SoxanConfig.getToken());
		assertEquals(server.getUser(SoxanConfig.getDeviceId()).get("nickname"), GlobalState.nickname);
		assertEquals("123456", SoxanConfig.getChannelId());
		Intent service = shadowOf(welcome).getNextStartedService();
		assertEquals(SoxanInitService.class.getName(), service.getComponent().getClassName());
		assertEquals(106, service.getIntExtra("key", 0));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void featuredTabLoadsFirstPageThenNextOnScroll() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = main.get();
		final PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(
				ResourceHelper.getResId(activity, "id", "game_choiceness"));
		final ListView listView = list.getRefreshableView();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return listView.getAdapter() != null && listView.getAdapter().getCount() > 1;
			}
		});
		assertEquals(View.VISIBLE, list.getVisibility());
		// One header row plus the 15 games of page 1, which are also cached.
		assertEquals(16, listView.getAdapter().getCount());
		assertEquals(15, new GameDao(RuntimeEnvironment.getApplication()).queryPage(0, 100).size());

		list.onScroll(listView, 1, 15, 16);
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return listView.getAdapter().getCount() == 31;
			}
		});
		assertNotNull(listView.findViewWithTag("com.soxan.demo.game1"));
		main.pause().stop().destroy();
	}
}
