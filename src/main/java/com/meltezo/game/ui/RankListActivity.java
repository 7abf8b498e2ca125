/*
 * Shows one of two ranked game lists, chosen by the RANKLISTACTIVITY extra, and lets the user
 * open, download or manage each game from its row. onCreate reads the rank type, sets the title
 * and page size, and builds the list with a spacer header and a RankListAdapter. It then calls
 * loadRankList, which requests the current page through RankListTask. DownloadListener callbacks
 * find the affected row by its package-name tag and restyle its ProgressButton. The header
 * download buttons are refreshed after clicks, completions and on resume, and the controller is
 * created in onCreate, resumed in onResume and paused in onDestroy.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadButtonController;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.net.RequestParams;
import com.meltezo.game.controller.net.background.RankListTask;
import com.meltezo.game.model.Game;
import com.meltezo.game.ui.adapter.RankListAdapter;
import com.meltezo.game.ui.check.PackageChecker;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.ImageLoader;
import com.meltezo.game.common.AppState;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.ui.view.PullToRefreshListView;
import com.meltezo.game.ui.view.WaitingView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 最多玩，最热下载列表
 */
public class RankListActivity extends Activity implements View.OnClickListener,
		DownloadListener {
	/**
	 * Header buttons: btnBack carries the list title, and btnDownload and btnDownloadNum both open
	 * the download manager and are refreshed by AppActionUtil.updateDownloadButtons.
	 */
	private Button btnBack;
	private Button btnDownload;
	private Button btnDownloadNum;

	PullToRefreshListView refreshListView;
	private ListView listView;
	WaitingView waitingView;
	RankListAdapter rankAdapter;
	/**
	 * Current page number, sent as currPage and passed to each RankListTask. It starts at 1 and is
	 * package-private, like refreshListView, waitingView and rankAdapter, so other classes in this
	 * package can reach it.
	 */
	int page = 1;
    /**
     * onCreate overwrites this with 30 for the DOWNLOAD list and 20 for any other type before
     * loadRankList first runs.
     */
    private int pageSize = 10;
	/**
	 * Read from the intent extra and given to the adapter and to every RankListTask. onCreate
	 * finishes the activity when it is null.
	 */
	private String rankType = null;
	/**
	 * Created only after the first loadRankList call in onCreate, so it stays null if onCreate
	 * returns early; onResume and onDestroy check for that.
	 */
	private DownloadButtonController downloadController = null;

	private Context context = this;

	/**
	 * Handed to each RankListTask; every instance creates its own, holding a reference to this
	 * activity.
	 */
	private Handler handler = new RankListHandler(this);

	/**
	 * 根据包名 修改对应的item button状态
	 *
	 * @param packageName
	 */
	private ProgressButton setDownloadButtonText(String packageName,
			String text, boolean enabled) {
		// Rows are looked up by a package-name tag. A row that is not currently a child of the
		// ListView is not found, and the method then returns null.
		View itemView = listView.findViewWithTag(packageName);
		ProgressButton button = null;
		// Only a RelativeLayout row is searched for the download button; any other view with the
		// same tag yields null.
		if (null != (itemView) && itemView instanceof RelativeLayout) {
			button = (ProgressButton) itemView
					.findViewById(ResourceHelper.getResourceId(context, "id",
							"btn_game_item_download"));
		}

		// Enables the button and sets its label. Callers get it back, or null when no matching row
		// is visible, and do the rest of the styling themselves.
		if (button != null) {
			button.setEnabled(true);
			button.setText(text);
		}

		return button;
	}

	/**
	 * 加载新一页 的rank
	 */
	final void loadRankList() {
		// Builds the paging parameters. For example, page 2 of the DOWNLOAD list sends currPage=2
		// and pageSize=30.
		RequestParams params = new RequestParams();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("currPage", String.valueOf(page)));
		values.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.setParams(values);

		// rankType travels as a second execute argument next to the params, and the page number
		// goes to the task's constructor.
		new RankListTask(context, handler, page).execute(params, this.rankType);
	}

	@Override
	public void onClick(View v) {
		// 下载安装
		if (v.getId() == ResourceHelper.getResourceId(context, "id",
				"btn_game_item_download")) {
			// Each row download button carries its Game as its tag; a click on a button without
			// one does nothing.
			Game g = (Game) v.getTag();
			if (g != null) {
				// An installed game is opened instead of downloaded.
				if (PackageChecker.isInstalled(g.getPackageName())) {
					AppActionUtil.openApp(g.getPackageName(), this);
				} else {
					// The stored download status for this game decides how the button changes. The
					// DAO is closed right after the single lookup.
					DownloadDao dao = new DownloadDao(this);
					DownloadTask task = dao.queryTask(g.getGameId());
					dao.close();

					// With no stored task the status counts as 0, so a fresh download takes the
					// case 0 path.
					int type = 0;
					if (task != null)
						type = task.getStatus().intValue();
					switch (type) {
					// Status 0 loads the row icon with AppState.downloadButton and sets the button
					// state, then falls through into case 3, so the button is also disabled.
					case 0:
						// 加载游戏图标
						View parentLayout = (View) v.getParent();
						View igv_game_item_icon = parentLayout
								.findViewById(ResourceHelper.getResourceId(
										context, "id", "iv_game_item_icon"));
						ImageLoader.display(RankListActivity.this,
								igv_game_item_icon, AppState.downloadButton,
								new ImageLoadCallback(), g.getIconUrl());
						AppActionUtil.setButtonState(((Button) v), context);
					case 3:
						((Button) v).setEnabled(false);
						break;
					// Status 1 only disables the button; any other status leaves it unchanged.
					case 1:
						((Button) v).setEnabled(false);
						break;
					}
					// Each status reaches handleClick with the game's id, package, download URL,
					// size and icon URL, and the header counts are refreshed afterwards.
					downloadController.handleClick(v, g.getGameId(),
							g.getPackageName(), g.getDownloadUrl(),
							g.getFileSize(), g.getIconUrl());
					AppActionUtil.updateDownloadButtons(RankListActivity.this, btnDownloadNum,
							btnDownload);
				}
			}
			// 管理
		} else if (v.getId() == ResourceHelper.getResourceId(context, "id",
				"btn_download")
				|| v.getId() == ResourceHelper.getResourceId(context, "id",
						"btn_download_num")) {
			// Both header download buttons open the download manager.
			AppActionUtil.startActivity(this, DownloadManagerActivity.class,
					null, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AppActionUtil is initialised with this activity before any of its other calls in this
		// class.
		AppActionUtil.init(this);
		setContentView(ResourceHelper.getResourceId(context, "layout",
				"soxan_00_game_rank_list"));

		Bundle bundle = getIntent().getExtras();
		// Without extras, or without the RANKLISTACTIVITY string, the activity closes at once and
		// nothing below runs.
		rankType = bundle != null ? bundle.getString("RANKLISTACTIVITY") : null;
		if (rankType == null) {
			this.finish();
			return;
		}

		// 初始化头部
		btnBack = (Button) findViewById(ResourceHelper.getResourceId(context,
				"id", "btn_back"));

		// DOWNLOAD picks the hottest-download title and 30 rows per page; every other rank type
		// gets the most-played title and 20 rows.
		if ("DOWNLOAD".equals(rankType)) {
			btnBack.setText("  最热下载");
            pageSize = 30;
		} else {
			btnBack.setText("  玩的最多");
            pageSize = 20;
		}

		btnBack.setOnClickListener(new BackClickListener(RankListActivity.this));
		btnDownload = (Button) findViewById(ResourceHelper.getResourceId(
				context, "id", "btn_download"));
		btnDownload.setOnClickListener(this);
		btnDownloadNum = (Button) findViewById(ResourceHelper.getResourceId(
				context, "id", "btn_download_num"));
		btnDownloadNum.setOnClickListener(this);

		// 初始化等待区域
		waitingView = (WaitingView) findViewById(ResourceHelper.getResourceId(
				context, "id", "waiting_loading"));
		// The waiting view is shown and the list is hidden; nothing in this method makes the list
		// visible.
		waitingView.showWaitingView();

		// 初始化游戏多次list
		refreshListView = (PullToRefreshListView) findViewById(ResourceHelper
				.getResourceId(context, "id", "gamelist_listview"));
		refreshListView.setVisibility(View.GONE);
		// Pull-down refresh and pull-up load are off, so only scroll loading remains, and
		// RankRefreshListener receives its events.
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView
				.setOnRefreshListener(new RankRefreshListener(RankListActivity.this));
		listView = refreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		// An empty header 15 pixels high adds space above the first row. As a header view, it
		// shifts ListView positions by one against adapter positions.
		LinearLayout seperate = new LinearLayout(context);
		LayoutParams layout = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.height = 15;
		seperate.setLayoutParams(layout);
		listView.addHeaderView(seperate);
		rankAdapter = new RankListAdapter(this, this, rankType);
		listView.setAdapter(rankAdapter);

		loadRankList();
		// The controller reports back to this activity through the DownloadListener methods below.
		downloadController = new DownloadButtonController(this);
		downloadController.setListener(this);
		AppActionUtil.updateDownloadButtons(RankListActivity.this, btnDownloadNum, btnDownload);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The controller is paused when the activity is destroyed; it is null if onCreate returned
		// early.
		if (downloadController != null) {
			downloadController.pause();
		}
	}

	@Override
	public void onDownloadComplete(String packageName) {
		// A finished download turns the row button into an enabled 安装 button with the confirm
		// background and white text, and also refreshes the header counts.
		ProgressButton button = setDownloadButtonText(packageName, "安装", true);
		if (button != null) {
			button.cancelDown();
			button.setBackgroundResource(ResourceHelper.getResourceId(context,
					"drawable", "soxan_00_btn_confirm_selector"));
			button.setTextColor(getResources().getColor(
					ResourceHelper.getResourceId(context, "color",
							"soxan_white")));
			AppActionUtil.updateDownloadButtons(RankListActivity.this, btnDownloadNum,btnDownload);
		}

	}

	@Override
	public void onDownloadError(String packageName, int error) {
		// An error shows 继续 with the confirm style; unlike completion, the header counts are not
		// refreshed here.
		ProgressButton button = setDownloadButtonText(packageName, "继续", true);
		if (button != null) {
			button.cancelDown();
			button.setBackgroundResource(ResourceHelper.getResourceId(context,
					"drawable", "soxan_00_btn_confirm_selector"));
			button.setTextColor(getResources().getColor(
					ResourceHelper.getResourceId(context, "color",
							"soxan_white")));
		}
	}

	@Override
	public void onDownloadStateChange(String packageName, int state) {
		// State 0 gets the same look as a completed download and state 3 the same look as an
		// error; any other state changes nothing.
		switch (state) {
		case 0:
			ProgressButton button = setDownloadButtonText(packageName, "安装",
					true);
			if (button != null) {
				button.cancelDown();
				button.setBackgroundResource(ResourceHelper.getResourceId(
						context, "drawable",
						"soxan_00_btn_confirm_selector"));
				button.setTextColor(context.getResources().getColor(
						ResourceHelper.getResourceId(context, "color",
								"soxan_white")));
			}
			break;
		case 3:
			ProgressButton button2 = setDownloadButtonText(packageName, "继续",
					true);
			if (button2 != null) {
				button2.cancelDown();
				button2.setBackgroundResource(ResourceHelper.getResourceId(
						context, "drawable",
						"soxan_00_btn_confirm_selector"));
				button2.setTextColor(getResources().getColor(
						ResourceHelper.getResourceId(context, "color",
								"soxan_white")));
			}
			break;
		}
	}

	@Override
	public void onProgressUpdate(String packageName, long totalSize,
			long downloadedSize) {
		// Each progress tick relabels the button 暂停 and replaces its background drawable with
		// drawn background and progress colours.
		ProgressButton btn = setDownloadButtonText(packageName, "暂停", true);
		if (btn != null) {
			btn.setBackgroundDrawable(null);
			btn.setDrawBackgroundColor(getResources().getColor(
					ResourceHelper.getResourceId(this.context, "color",
							"soxan_down_progress_gray")));
			btn.setDrawProgressColor(getResources().getColor(
					ResourceHelper.getResourceId(this.context, "color",
							"soxan_orange_dialog_confirm_focus")));
			// The percentage comes from the byte counts: 512 of 2048 bytes gives 0.25 * 100, which
			// is cast to 25.
			btn.setProgress((int) ((float) downloadedSize / (float) totalSize * 100));
			btn.setTextColor(getResources().getColor(
					ResourceHelper.getResourceId(this.context, "color",
							"soxan_down_gray")));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each time the activity returns, the controller resumes, the adapter rebinds the visible
		// rows, and the header counts are recomputed.
		if (downloadController != null) {
			downloadController.resume();
		}

		if (rankAdapter != null) {
			rankAdapter.notifyDataSetChanged();
		}

		AppActionUtil.updateDownloadButtons(RankListActivity.this, btnDownloadNum, btnDownload);
	}
	
	
}
