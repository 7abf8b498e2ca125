package com.meltezo.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.meltezo.game.GameTestSupport;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.model.GameGroup;
import com.meltezo.game.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MustPlayActivityTest {
	private GameServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void groupsOfEachPageAreMergedExpandedAndPinned() throws Exception {
		server = GameTestSupport.startServer();
		final MustPlayActivity a = Robolectric.buildActivity(MustPlayActivity.class).setup().get();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return a.gameAdapter.getGroupCount() == 4;
			}
		});
		int games = 0;
		for (int g = 0; g < 4; g++) {
			assertTrue(a.expandableList.isGroupExpanded(g));
			games += a.gameAdapter.getChildrenCount(g);
		}
		assertEquals(30, games);

		a.currentPage++;
		a.loadGamePage();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return a.currentPage == 2 && a.gameAdapter.getChildrenCount(0) + a.gameAdapter.getChildrenCount(1)
						+ a.gameAdapter.getChildrenCount(2) + a.gameAdapter.getChildrenCount(3) == 40;
			}
		});
		assertEquals(4, a.gameAdapter.getGroupCount());

		a.updatePinnedHeader(1);
		assertEquals(((GameGroup) a.gameAdapter.getGroup(1)).getName(), ((TextView) a.getPinnedHeader()
				.findViewById(ResourceHelper.getResId(a, "id", "group"))).getText().toString());
	}

	/** With no games to list, the "正在加载..." view closes instead of spinning for ever. */
	@Test
	public void emptyFirstPageClosesTheWaitingView() throws Exception {
		server = new GameServer(0);
		server.start(0);
		SoxanConfig.init(RuntimeEnvironment.getApplication());
		SoxanConfig.setServerUrl(server.getBaseUrl());
		final MustPlayActivity a = Robolectric.buildActivity(MustPlayActivity.class).setup().get();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return a.waitingView.getVisibility() == View.GONE;
			}
		});
	}
}
