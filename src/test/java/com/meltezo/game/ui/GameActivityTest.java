package com.meltezo.game.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.meltezo.game.GameTestSupport;
import com.meltezo.game.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void loadsFirstPageIntoItsOwnRows() throws Exception {
		GameServer server = GameTestSupport.startServer();
		final GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameTestSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return a.dataList.size() == 15;
			}
		});
		assertEquals(View.VISIBLE, a.refreshListView.getVisibility());
		assertEquals(2, a.pageIndex);
		View row = a.listAdapter.getView(0, null, null);
		assertEquals("com.soxan.demo.game1", row.getTag());
		assertEquals("下载", ((android.widget.Button) row.findViewById(com.meltezo.game.res.R.id.btn_download)).getText().toString());
		server.stop();
	}
}
