/*
 * Builds a scrollable page of featured games as a layout view that takes a host Activity, rather
 * than as an Activity itself. The one-argument constructor inflates the layout, creates the
 * DownloadButtonController and calls bindViews, which sets up the HeaderView, list, adapter and
 * waiting view. onCreate first shows up to 15 games read through GameDao, then requests page data
 * with ChoicenessTask using 15 rows and plate 1. Row buttons open games or start downloads through
 * onClick. DownloadListener callbacks find the matching row by its package-name tag and restyle
 * its ProgressButton.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltezo.game.base.BaseLinearLayout;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.game.GameDao;
import com.meltezo.game.controller.download.DownloadButtonController;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.net.RequestParams;
import com.meltezo.game.controller.net.background.ChoicenessTask;
import com.meltezo.game.model.Game;
import com.meltezo.game.ui.adapter.GameListAdapter;
import com.meltezo.game.ui.view.HeaderView;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.ui.view.PullToRefreshListView;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.ImageLoader;
import com.meltezo.game.util.NetworkUtil;
import com.meltezo.game.common.AppState;
import com.meltezo.game.controller.download.DownloadDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SiftActivity extends BaseLinearLayout implements View.OnClickListener,
		DownloadListener {
	/**
	 * Added to the list above the game rows; created in bindViews and given its own onCreate and
	 * onResume calls.
	 */
	private HeaderView headerView;
	PullToRefreshListView refreshListView;
	private ListView listView;
	WaitingView waitingView;
	GameListAdapter adapter;
	private DownloadButtonController downloadController = null;
	/**
	 * Current page, sent as currPage. It is package-private, so other classes in this package can
	 * change it.
	 */
	int page = 1;
	/**
	 * Host activity, used for resources, toasts, DAOs, network checks and image loading.
	 */
	Activity activity;
	/**
	 * Handed to every ChoicenessTask.
	 */
	private Handler handler = new SiftHandler(this);

	private ProgressButton showDownBtnText(String packageName, String text,
			boolean enabled) {
		// Finds the visible row tagged with the package name; a row that is not currently a child
		// of the list is not found, and null is returned.
		View itemView = listView.findViewWithTag(packageName);
		ProgressButton button = null;
		if (null != (itemView) && itemView instanceof RelativeLayout) {
			button = (ProgressButton) itemView.findViewById(ResourceHelper
					.getResourceId(activity, "id", "btn_game_item_download"));
		}

		// Applies the label and the enabled flag; callers finish the styling on the returned
		// button.
		if (button != null) {
			button.setEnabled(enabled);
			button.setText(text);
		}

		return button;
	}

	/**
	 * Returns null until bindViews has run.
	 */
	public ListView getLvGameChoiceness() {
		return listView;
	}

	/**
	 * Inflates the layout into this view and creates the controller before binding views, so both
	 * exist by the time onCreate runs.
	 */
	public SiftActivity(Activity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater.from(activity).inflate(
				ResourceHelper.getResourceId(activity, "layout",
						"soxan_00_main_sift"), this, true);
		// 注册下载按钮事件
		downloadController = new DownloadButtonController(activity);
		downloadController.setListener((DownloadListener) this);
		// On a new instance bound is still false here, because field initializers run before the
		// constructor body, right after super.
		if (!bound) {
			bindViews();
		}
	}

	/**
	 * This constructor does not inflate the layout, bind views or create the controller, so those
	 * fields stay null.
	 */
	public SiftActivity(Activity activity, AttributeSet set) {
		super(activity, set);
		this.activity = activity;
	}

	/**
	 * Set by bindViews and cleared by onDestroy; only the one-argument constructor reads it.
	 */
	private boolean bound = false;

	/**
	 * 查找子控件
	 */
	private void bindViews() {
		bound = true;
		// 初始化头部
		headerView = new HeaderView(activity);
		refreshListView = (PullToRefreshListView) findViewById(ResourceHelper
				.getResourceId(activity, "id", "game_choiceness"));
		// 列表的初始化工作
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		// 初始化 游戏精选数据并绑定
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		adapter = new GameListAdapter(activity, this);
		// The header is added before setAdapter, which older Android versions require for
		// addHeaderView.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		// The list starts hidden behind the waiting view; onCreate reveals it at once only when
		// cached games exist.
		refreshListView.setVisibility(View.GONE);
		waitingView = (WaitingView) findViewById(ResourceHelper.getResourceId(
				activity, "id", "waiting_choiceness"));
		waitingView.setVisibility(View.VISIBLE);

		refreshListView.setOnRefreshListener(new SiftRefreshListener(
				SiftActivity.this));
	}

	/**
	 * 加载新一页
	 */
	final void loadChoicenessData() {
		// Each request asks for 15 rows of plate 1. For example, page 1 sends currPage=1,
		// pageSize=15 and plate=1.
		RequestParams params = new RequestParams();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("currPage", String.valueOf(page)));
		values.add(new BasicNameValuePair("pageSize", String.valueOf(15)));
		values.add(new BasicNameValuePair("plate", "1"));
		params.setParams(values);
		// The task gets the host activity, the handler and a params array with one element.
		new ChoicenessTask(activity, handler).execute(new RequestParams[] {
				(RequestParams) params, });

	}

	@Override
	public void onClick(View v) {
		// 下载安装
		if (v.getId() == ResourceHelper.getResourceId(activity, "id",
				"btn_game_item_download")) {
			// The Game is stored as the button tag; a button without one is ignored.
			Game g = (Game) v.getTag();
			if (g != null) {

				// Installation is checked through AppActionUtil with the host activity.
				if (AppActionUtil.isAppInstalled(g.getPackageName(), activity)) {
					AppActionUtil.openApp(g.getPackageName(), activity);
				} else {
					DownloadDao dao = new DownloadDao(activity);
					DownloadTask task = dao.queryTask(g.getGameId());
					dao.close();
					// A missing task counts as status 0.
					int type = task == null ? 0 : task.getStatus();
					switch (type) {
					case 0:
						// Status 0 needs a network. Without one a toast is shown and the method
						// returns before handleClick.
						if (NetworkUtil.isNetworkAvailable(activity)) {
							// 加载游戏图标，列表项没有图标时使用横幅图片
							View parentLayout = (View) v.getParent();
							View igv_icon = parentLayout
									.findViewById(ResourceHelper.getResourceId(
											activity, "id", "iv_game_item_icon"));
							// A row without an icon view loads the banner picture, found through
							// the parent's parent, using the banner URL instead of the icon URL.
							if (null == igv_icon) {
								View banner = ((View) parentLayout
										.getParent())
										.findViewById(ResourceHelper
												.getResourceId(activity, "id",
														"iv_banner_ad_pic"));
								ImageLoader.display(activity, banner,
										AppState.downloadButton,
										new ImageLoadCallback(),
										g.getBannerUrl());
							} else
								ImageLoader.display(activity, igv_icon,
										AppState.downloadButton,
										new ImageLoadCallback(),
										g.getIconUrl());
							// After the image load starts, execution falls into case 3, which
							// disables the button and sets its state again.
							AppActionUtil.setButtonState(((Button) v), activity);
						} else {
							AppActionUtil.showToast(activity,
									"无法连接网络，请确认网络正常");
							return;
						}
					case 3:
						((Button) v).setEnabled(false);
						AppActionUtil.setButtonState(((Button) v), activity);
						break;
					// Status 1 only disables the button; other statuses change nothing before
					// handleClick.
					case 1:
						((Button) v).setEnabled(false);
						break;
					}
					// Every path except the offline return reaches handleClick with the game's id,
					// package, URL, size and icon URL.
					downloadController.handleClick(v, g.getGameId(),
							g.getPackageName(), g.getDownloadUrl(),
							g.getFileSize(), g.getIconUrl());
				}
			}
		}
	}

	@Override
	public void onCreate(Intent intent) {

		// 第一次显示页面时，查询数据库列表数据
		GameDao dao = new GameDao(activity);
		// Cached games fill the list at once; a null or empty result leaves the waiting view
		// showing.
		List<Game> games = dao.queryPage(0, 15);// 固定查询15条
		dao.close();
		if (games != null && games.size() > 0) {
			adapter.setData(games);
			adapter.notifyDataSetChanged();
			waitingView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
		}

		// headerView is used before its null check, so bindViews must already have set it.
		headerView.onCreate(null);
		if (headerView != null) {
			headerView.onResume();
		}

		// The network page is requested even when cached rows were shown.
		loadChoicenessData();
		// 重新状态下载栏目按钮
		downloadController.resume();
	}

	@Override
	public void onShow(Intent intent) {

	}

	@Override
	public void onPause() {
		// Download updates are paused while the page is paused and resumed in onResume.
		if (downloadController != null) {
			downloadController.pause();
		}
	}

	@Override
	public void onResume() {
		// Refreshes the header, resumes the controller and rebinds the visible rows.
		if (headerView != null) {
			headerView.onResume();
		}
		if (downloadController != null) {
			downloadController.resume();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// Only resets bound; the views and the controller are left as they are.
		bound = false;
	}

	@Override
	public void onDownloadComplete(String packageName) {
		// A finished download relabels the row 安装 with the confirm style and, when a shared
		// SessionManager instance exists, asks it to refresh.
		ProgressButton button = showDownBtnText(packageName, "安装", true);
		if (button != null) {
			button.cancelDown();
			button.setBackgroundResource(ResourceHelper.getResourceId(activity,
					"drawable", "soxan_00_btn_confirm_selector"));
			button.setTextColor(getResources().getColor(
					ResourceHelper.getResourceId(activity, "color",
							"soxan_white")));
			SessionManager sm = SessionManager.instance;
			if (sm != null) {
				sm.refresh();
			}
		}
	}

	@Override
	public void onDownloadError(String packageName, int error) {
		// An error leaves the row as 继续 with the confirm style.
		ProgressButton button = showDownBtnText(packageName, "继续", true);
		if (button != null) {
			button.cancelDown();
			button.setBackgroundResource(ResourceHelper.getResourceId(activity,
					"drawable", "soxan_00_btn_confirm_selector"));
			button.setTextColor(getResources().getColor(
					ResourceHelper.getResourceId(activity, "color",
							"soxan_white")));
		}
	}

	@Override
	public void onDownloadStateChange(String packageName, int state) {
		// State 0 looks like completion and state 3 like an error, but neither refreshes the
		// SessionManager.
		switch (state) {
		case 0:
			ProgressButton button = showDownBtnText(packageName, "安装", true);
			if (button != null) {
				button.cancelDown();
				button.setBackgroundResource(ResourceHelper.getResourceId(
						activity, "drawable", "soxan_00_btn_confirm_selector"));
				button.setTextColor(activity.getResources().getColor(
						ResourceHelper.getResourceId(activity, "color",
								"soxan_white")));
			}
			break;
		case 3:
			ProgressButton button2 = showDownBtnText(packageName, "继续", true);
			if (button2 != null) {
				button2.cancelDown();
				button2.setBackgroundResource(ResourceHelper.getResourceId(
						activity, "drawable", "soxan_00_btn_confirm_selector"));
				button2.setTextColor(getResources().getColor(
						ResourceHelper.getResourceId(activity, "color",
								"soxan_white")));
			}
			break;
		}
	}

	@Override
	public void onProgressUpdate(String packageName, long totalSize,
			long downloadedSize) {
		ProgressButton btn = showDownBtnText(packageName, "暂停", true);
		if (btn != null) {
			btn.setBackgroundDrawable(null);
			btn.setDrawBackgroundColor(getResources().getColor(
					ResourceHelper.getResourceId(activity, "color",
							"soxan_down_progress_gray")));
			btn.setDrawProgressColor(getResources().getColor(
					ResourceHelper.getResourceId(activity, "color",
							"soxan_orange_dialog_confirm_focus")));
			// Progress percentage: 300 of 1200 bytes gives 0.25 * 100, which is cast to 25.
			btn.setProgress((int) ((float) downloadedSize / (float) totalSize * 100));
			btn.setTextColor(getResources().getColor(
					ResourceHelper.getResourceId(activity, "color",
							"soxan_down_gray")));
		}
	}

}
