/*
 * Lists must-play games in a pinned-header expandable list, loads them page by page and drives
 * each row's download button. loadGamePage sends the current page and page size to GameListTask,
 * whose result arrives on pageHandler. That handler fills the adapter, expands every group and
 * turns pull-up loading on or off. A tap on a row's download button launches an installed game or
 * starts a download through DownloadButtonController. The controller reports progress, state
 * changes, completion and errors back through the DownloadListener methods, which find the row by
 * its task-id tag and restyle its ProgressButton.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.common.AppState;
import com.meltezo.game.controller.download.DownloadButtonController;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.net.RequestParams;
import com.meltezo.game.controller.net.background.GameListTask;
import com.meltezo.game.model.Game;
import com.meltezo.game.model.GameGroup;
import com.meltezo.game.model.GamePageInfo;
import com.meltezo.game.ui.adapter.GameGroupAdapter;
import com.meltezo.game.ui.view.GroupHeaderHost;
import com.meltezo.game.ui.view.PinnedHeaderExpandableListView;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.ui.view.PullToRefreshBase;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.ImageLoader;
import com.meltezo.game.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p class="detail">
 * 功能：必玩游戏列表页面
 * 
 */
public class MustPlayActivity extends Activity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, DownloadListener,
		GroupHeaderHost {
	/**
	 * Set to this activity in onCreate and used for all resource-id lookups.
	 */
	static Context appContext;

	private Button backButton;

	/**
	 * Static, and also published as AppState.downloadButton, which onClick uses as the fly-to
	 * animation target.
	 */
	public static Button downloadButton;

	public static Button downloadNumButton;

	/** 游戏列表展开列表控件 */
	PinnedHeaderExpandableListView pinnedListView;

	ExpandableListView expandableList;

	private ViewGroup tagHeaderView;

	/** 游戏列表等待界面 */
	WaitingView waitingView;

	/** 游戏列表适配器 */
	GameGroupAdapter gameAdapter;

	/** 游戏列表当前所取页数 */
	int currentPage = 1;

	/** 游戏列表的一页数量数 */
	private int pageSize = 30;

	/**
	 * Created at the end of onCreate with this activity as its listener; paused on pause and
	 * destroy, resumed on resume.
	 */
	private DownloadButtonController downloadManager = null;

	/**
	 * 
	 * <p class="detail">
	 * 功能：按当前页码请求游戏列表数据
	 * 
	 */
	final void loadGamePage() {
		// Sends the page as form pairs, for example currPage=2 and pageSize=30 for the second
		// page. The answer arrives on pageHandler.
		RequestParams params = new RequestParams();
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		nvp.add(new BasicNameValuePair("currPage", String.valueOf(currentPage)));
		nvp.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.setParams(nvp);
		GameListTask task = new GameListTask(this, pageHandler, 1);
		task.execute(params);
	}

	/**
	 * <p class="detail">
	 * 功能：更新相应组件的存储游戏实体
	 * 
	 * @param taskId
	 * @param btnText
	 * @param btnEnable
	 * 
	 */
	private ProgressButton updateTaskButton(String taskId, String btnText,
			boolean btnEnable) {
		// Rows carry their task id as a tag, so a row without a view in the list gives null and
		// the update is skipped. The button is searched only inside a RelativeLayout match.
		View v = expandableList.findViewWithTag(taskId);
		ProgressButton pb = null;
		if (v != null && v instanceof RelativeLayout) {
			pb = (ProgressButton) v.findViewById(ResourceHelper.getResId(appContext,
					"id", "btn_game_item_download"));
		}
		if (pb != null) {
			pb.setEnabled(btnEnable);
			pb.setText(btnText);
		}
		return pb;
	}

	@Override
	public final View getPinnedHeader() {
		// Inflated once and reused. The full-width, wrap-content params let the list measure it
		// like a row.
		if (tagHeaderView == null) {
			tagHeaderView = (ViewGroup) getLayoutInflater().inflate(
					ResourceHelper.getResId(appContext, "layout",
							"soxan_00_game_tag"), null);
			tagHeaderView
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT));
		}
		return tagHeaderView;
	}

	@Override
	public final void updatePinnedHeader(int groupPosition) {
		((TextView) getPinnedHeader().findViewById(
				ResourceHelper.getResId(appContext, "id", "group")))
				.setText(((GameGroup) gameAdapter.getGroup(groupPosition)).getName());
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returns false, so child clicks get the list's default handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceHelper.getResId(appContext, "id",
				"btn_game_item_download")) {
			// The button's tag holds its Game; an untagged button does nothing.
			Game s = (Game) v.getTag();
			if (s != null) {
				if (AppActionUtil.isAppInstalled(s.getPackageName(), MustPlayActivity.this)) {
					AppActionUtil.launchApp(s.getPackageName(), MustPlayActivity.this);
				} else {
					DownloadDao downloadDao = new DownloadDao(MustPlayActivity.this);
					DownloadTask task = downloadDao.findTask(s.getGameId());
					downloadDao.close();
					// A game with no stored task is treated as status 0.
					int status = 0;
					if (task != null) {
						status = task.getStatus();
					}
					// Status 0 has no break and falls into the status 3 branch, so it also
					// disables and restyles the button. Status 1 only disables the button, and
					// other statuses change nothing here.
					switch (status) {
					case 0: {
						if (!NetworkUtil.isNetworkAvailable(MustPlayActivity.this)) {
							AppActionUtil.showToast(MustPlayActivity.this,"无法连接网络，请确认网络正常");
							return;
						}
						// If the button's parent has no icon view, the code climbs one more level
						// and uses the banner picture and banner URL as the flying image.
						View downParent = (View) v.getParent();
						View iconview = downParent.findViewById(ResourceHelper.getResId(appContext, "id","iv_game_item_icon"));
						if (iconview == null) {
							downParent = (View) downParent.getParent();
							iconview = downParent.findViewById(ResourceHelper.getResId(appContext, "id","iv_banner_ad_pic"));
							ImageLoader.flyToTarget( MustPlayActivity.this, iconview,AppState.downloadButton , new ImageLoadCallback(), s.getBannerUrl());
						} else {
							ImageLoader.flyToTarget( MustPlayActivity.this, iconview,AppState.downloadButton , new ImageLoadCallback(), s.getIconUrl());
						}
						AppActionUtil.setDownloadingStyle((Button) v, appContext);
					}
					case 3: {
						((Button) v).setEnabled(false);
						AppActionUtil.setDownloadingStyle((Button) v, appContext);
						break;
					}
					case 1: {
						((Button) v).setEnabled(false);
						break;
					}
					}
					// Reached for every status unless the network check returned early.
					downloadManager.startDownload(v, s.getGameId(), s.getPackageName(), s.getGameName(), s.getDownloadUrl(),s.getIconUrl());
				}
			}
		} else if (v.getId() == ResourceHelper.getResId(appContext, "id",
				"btn_download")
				|| v.getId() == ResourceHelper.getResId(appContext, "id",
						"btn_download_num")) {
			AppActionUtil.openActivity(this, DownloadManagerActivity.class, null, false);
		} else if (v.getId() == ResourceHelper.getResId(appContext, "id", "btn_back")) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActionUtil.initActivity(this);
		setContentView(ResourceHelper.getResId(this, "layout",
				"soxan_00_game_newest"));
		appContext = this;
		backButton = (Button) findViewById(ResourceHelper.getResId(appContext, "id", "btn_back"));
		backButton.setText("  必玩");
		backButton.setOnClickListener(this);

		downloadButton = (Button) findViewById(ResourceHelper.getResId(appContext,"id", "btn_download"));
		downloadButton.setOnClickListener(this);
		AppState.downloadButton = downloadButton;

		downloadNumButton = (Button) findViewById(ResourceHelper.getResId(appContext,"id", "btn_download_num"));
		downloadNumButton.setOnClickListener(this);
		waitingView = (WaitingView) findViewById(ResourceHelper.getResId(appContext,"id", "waiting_loading"));
		waitingView.showWaitingView();
		
		pinnedListView = (PinnedHeaderExpandableListView) findViewById(
				ResourceHelper.getResId(appContext,"id", "expandablelist_newest"));
		pinnedListView.setPullRefreshEnabled(false);
		pinnedListView.setPullLoadEnabled(false);
		// Only scroll-to-end loading is on at first; pageHandler turns pull-up loading on after a
		// non-empty page.
		pinnedListView.setScrollLoadEnabled(true);
		pinnedListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
						// Advances the page before requesting it, for example from 1 to 2.
						// pageHandler then overwrites currentPage with the page the result reports
						// in msg.arg1.
						currentPage++;
						loadGamePage();
					}
				});
		expandableList = pinnedListView.getRefreshableView();
		expandableList.setGroupIndicator(null);
		expandableList.setDivider(null);
		expandableList.setCacheColorHint(0);
		// 取消拉到底端的阴影
		expandableList.setFadingEdgeLength(0);
		gameAdapter = new GameGroupAdapter(MustPlayActivity.this, this, 1);
		expandableList.setAdapter(gameAdapter);
		// The first page is requested during onCreate; the waiting view stays until pageHandler
		// answers.
		loadGamePage();
		expandableList.setOnChildClickListener(this);
		expandableList.setOnGroupClickListener(this);
		downloadManager = new DownloadButtonController(this);
		downloadManager.setListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloadManager != null) {
			downloadManager.pause();
		}
	}

	@Override
	public void onDownloadComplete(String taskId) {
		// Completed downloads show "安装" with confirm styling and refresh the download count, but
		// only when the row has a view.
		ProgressButton button = updateTaskButton(taskId, "安装", true);
		if (button != null) {
			button.cancelDown();
			button.setBackgroundResource(ResourceHelper.getResId(appContext, "drawable","soxan_00_btn_confirm_selector"));
			button.setTextColor(this.getResources().getColor(ResourceHelper.getResId(appContext, "color", "soxan_white")));
			AppActionUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
		}
	}

	@Override
	public void onDownloadError(String taskId, int errorCode) {
		// An error leaves an enabled "继续" button with confirm styling, the same as state 3 below.
		final ProgressButton btn = updateTaskButton(taskId, "继续", true);
		if (btn != null) {
			btn.cancelDown();
			btn.setBackgroundResource(ResourceHelper.getResId(appContext, "drawable","soxan_00_btn_confirm_selector"));
			btn.setTextColor(this.getResources().getColor(ResourceHelper.getResId(appContext, "color", "soxan_white")));
		}
	}

	@Override
	public void onDownloadStateChange(String taskId, int taskState) {
		switch (taskState) {
		case 3: {
			final ProgressButton btn = updateTaskButton(taskId, "继续", true);
			if (btn != null) {
				btn.cancelDown();
				btn.setBackgroundResource(ResourceHelper.getResId(appContext,
						"drawable", "soxan_00_btn_confirm_selector"));
				btn.setTextColor(this.getResources().getColor(
						ResourceHelper.getResId(appContext, "color", "soxan_white")));
			}
			break;
		}
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes group clicks, so the groups that pageHandler expanded cannot be
		// collapsed by tapping.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (downloadManager != null) {
			downloadManager.pause();
		}
	}

	@Override
	public void onProgressUpdate(String taskId, long fileSize, long pos) {
		// Each progress event repaints the row as an enabled "暂停" button that draws its own
		// progress bar instead of the background drawable.
		ProgressButton pb = updateTaskButton(taskId, "暂停", true);
		if (pb != null) {
			pb.setBackgroundDrawable(null);
			pb.setDrawBackgroundColor(this.getResources().getColor(
					ResourceHelper.getResId(appContext, "color",
							"soxan_down_progress_gray")));
			pb.setDrawProgressColor(this.getResources().getColor(
					ResourceHelper.getResId(appContext, "color",
							"soxan_orange_dialog_confirm_focus")));
			// Percentage from bytes: pos 512 of fileSize 2048 gives 0.25 × 100, i.e. 25.
			pb.setProgress((int) (((float) pos / (float) fileSize) * 100));
			pb.setTextColor(this.getResources().getColor(
					ResourceHelper.getResId(appContext, "color", "soxan_down_gray")));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (downloadManager != null) {
			downloadManager.resume();
		}
		if (gameAdapter != null) {
			// Redraws the rows when the activity returns.
			gameAdapter.notifyDataSetChanged();
		}
		// Refreshes the count shown on the header download buttons.
		AppActionUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private Handler pageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AppState.MSG_WHAT_FINISH: {
				// The page number reported with the result replaces the local counter.
				currentPage = msg.arg1;
				GamePageInfo gamePage = (GamePageInfo) msg.obj;
				List<GameGroup> list = gamePage.getGroups();
				// An empty page turns off pull-load, closes the waiting view and returns before
				// onPullUpRefreshComplete. The adapter is left untouched.
				if (list == null || list.size() == 0) {
					pinnedListView.setPullLoadEnabled(false);
					waitingView.finishWaitingView();
					return;
				} else {
					pinnedListView.setPullLoadEnabled(true);
				}
				waitingView.finishWaitingView();
				gameAdapter.setGroups(list);
				// If setGroups still leaves no groups, nothing is expanded and the method returns
				// before onPullUpRefreshComplete.
				if (gameAdapter.getGroupCount() == 0) {
					return;
				}
				// Expands every group so all games show at once.
				for (int i = 0; i < gameAdapter.getGroupCount(); i++) {
					expandableList.expandGroup(i);
				}
				break;
			}
			case AppState.MSG_WHAT_ERROR_NETWORK:
				waitingView.netWrongWaitingView(MustPlayActivity.this);
				break;
			case AppState.MSG_WHAT_ERROR_SERVICE:
				waitingView.serviceWrongWaitingView(MustPlayActivity.this);
				break;
			}
			// Reached after errors and after a page that leaves groups; it ends the list's loading
			// state.
			pinnedListView.onPullUpRefreshComplete();
		}

	};
}
