/*
 * Shows a pull-to-refresh list of games. The list is filled first from games stored locally
 * through GameDao, then ChoicenessTask is asked for page pageIndex and reports back through
 * ListDataHandler. DownloadButtonController reports downloads through the DownloadListener
 * callbacks; each finds the row's ProgressButton by its download-URL tag and restyles it. A click
 * on a row button opens an installed game or starts a download, and the title-bar buttons open
 * DownloadManagerActivity. SoxanInitService.running is set false in onCreate, onStart and onResume
 * and true in onDestroy, and the controller is paused and resumed with the activity.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.common.AppState;
import com.meltezo.game.controller.game.GameDao;
import com.meltezo.game.controller.download.DownloadButtonController;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.net.RequestParams;
import com.meltezo.game.controller.net.background.ChoicenessTask;
import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.controller.net.background.UpdateVersionReceiver;
import com.meltezo.game.model.Game;
import com.meltezo.game.res.R;
import com.meltezo.game.ui.adapter.GameListAdapter;
import com.meltezo.game.ui.check.PackageChecker;
import com.meltezo.game.ui.view.HeaderView;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.ui.view.PullToRefreshListView;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.ImageLoader;
import com.meltezo.game.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GameActivity extends Activity implements View.OnClickListener,DownloadListener {
	/**
	 * Set on every onCreate and passed to AppActionUtil.setButtonState from click handling.
	 */
	static Context appContext ;
	private Button downloadManagerButton;
	PullToRefreshListView refreshListView;
	private HeaderView headerView;
	WaitingView loadingView;
	private ListView listView;
	/**
	 * Shared with listAdapter, which reads it directly, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	List dataList = new ArrayList();
	private Button gameCenterButton;
	/**
	 * Static, and replaced with a new DownloadDao on every onCreate; onClick reads download tasks
	 * from it.
	 */
	private static DownloadDao controller = null;
	/**
	 * Sent as currPage; it starts at 1, while the local query in onCreate starts at offset 0.
	 */
	int pageIndex = 1;
	private int pageSize = 15;
	private UpdateVersionReceiver updateReceiver;
	private DownloadButtonController netController = null;
	GameListAdapter listAdapter;
	
	/**
	 * Receives the results of the ChoicenessTask started in loadPageData.
	 */
	private Handler handler = new ListDataHandler(this);

	/**
	 * Static so they can be read outside the activity; AppActionUtil.updateDownloadCount refreshes
	 * both buttons.
	 */
	public static Button installButton,openButton;
	/**
	 * Rows are tagged with their download URL. A row is searched for btn_download only if it is a
	 * RelativeLayout, and the result is null when no view with that tag is in the list. A button
	 * that is found is enabled and relabelled before it is returned, so each callback gets its
	 * label from this method.
	 */
	private ProgressButton findProgressButton(String url, String label) {
		ProgressButton progressButton = null;
		View focusedChild = listView.findViewWithTag(url);
		if (focusedChild != null && focusedChild instanceof RelativeLayout){
			RelativeLayout relativeLayout = (RelativeLayout) focusedChild;
			progressButton = (ProgressButton)relativeLayout.findViewById(R.id.btn_download);
		}
		if (progressButton != null) {
			progressButton.setEnabled(true);
			progressButton.setText(label);
		}
		return progressButton;
	}

	/**
	 * Builds the request for one page. For example, pageIndex 2 and pageSize 15 send currPage=2,
	 * pageSize=15 and plate=1. The task runs asynchronously and its results go to handler.
	 */
	final void loadPageData() {
		RequestParams baseRequestParams = new RequestParams();
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("currPage", String.valueOf(pageIndex)));
		arrayList.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		arrayList.add(new BasicNameValuePair("plate", "1"));
		baseRequestParams.setParams(arrayList);
		new ChoicenessTask(this, handler).execute(new RequestParams[] { baseRequestParams });
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActionUtil.init((Activity) GameActivity.this);
		setContentView(R.layout.activity_game);
		SoxanInitService.running = false;
		appContext = this ;
		controller = new DownloadDao(this);
		new PackageChecker(this).execute(new Void[0]);
		gameCenterButton = (Button) findViewById(R.id.btn_title);
		gameCenterButton.setText("游戏中心");
		openButton = (Button)findViewById(R.id.btn_open);
		openButton.setOnClickListener(this);
		// openButton also serves as the target that the icon-fly animation in onClick moves
		// towards.
		AppState.downloadButton = openButton;
		installButton = (Button) findViewById(R.id.btn_install);
		installButton.setOnClickListener(this);
		downloadManagerButton = (Button) findViewById(R.id.btn_download_manager);
		downloadManagerButton.setOnClickListener(this);
		
		loadingView =  (WaitingView)findViewById(R.id.waiting_view);
		loadingView.start();
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_games);
		// The list stays hidden, with the waiting view running, until there is data to show.
		refreshListView.setVisibility(View.GONE);
		refreshListView.setPullRefreshEnabled(true);
	
	
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		headerView = new HeaderView(this);
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		listView.addHeaderView(headerView);
		List list = new GameDao(this).queryPage(0, pageSize);		
		listAdapter = new GameListAdapter(this, dataList, this);
		listView.setAdapter(listAdapter);//自定义适配器与ListView绑定
		// When games are stored locally, the list is shown at once and the waiting view is hidden,
		// without waiting for the network page.
		if (list != null && list.size()>0) {
			dataList.addAll(list);
			 refreshListView.onPullDownRefreshComplete();
			 refreshListView.onPullUpRefreshComplete();
			 refreshListView.setScrollLoadEnabled(true);
			 refreshListView.setVisibility(View.VISIBLE);
			 loadingView.setVisibility(View.GONE);
			 listAdapter.notifyDataSetChanged();          
		}
		
		//为listview做上拉刷新的功能实现
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		// The request starts only after the adapter and the refresh listener are in place.
		loadPageData();
		netController = new DownloadButtonController(this);
		netController.setListener(this);
		// The receiver comes from a shared instance, is registered here for the BDT_APP_UPDATE
		// action and is unregistered in onDestroy.
		if (updateReceiver == null) {
			updateReceiver = UpdateVersionReceiver.getInstance();
		}
		IntentFilter mUpdateFilter = new IntentFilter();
		mUpdateFilter.addAction("android.intent.action.BDT_APP_UPDATE");
		registerReceiver(updateReceiver, mUpdateFilter);
		
		// Records the current network type in SoxanConfig.
		SoxanConfig.setNetType(NetworkUtil.getNetType(GameActivity.this));
		String msgXdpi = "network_type------->"+SoxanConfig.getNetType();
		
		//获取屏幕分辩率
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sw = dm.widthPixels;
        int sh = dm.heightPixels;
        // Zero readings keep the previous AppState values.
        if(sw > 0){
        	AppState.screenWidth = sw;   
        }
        if(sh > 0){
        	AppState.screenHeight = sh;   
        }       
        // Unlike width and height, the densities are stored even when they read as zero.
        AppState.xdpi = dm.xdpi;   
        AppState.ydpi = dm.ydpi;   
        String msgWidth = "dm.widthPixels:"+AppState.screenWidth;   
        String msgHeight = "dm.heightPixels" + AppState.screenHeight;   
        msgXdpi = "dm.xdpi:"+AppState.xdpi;   
        String msgYdpi = "dm.ydpi"+AppState.ydpi;
		headerView.onCreate(null); 
	}
	
	@Override
	public final void onDownloadComplete(String downloadURL) {
		// The button's label becomes "安装" through findProgressButton. Nothing happens, including
		// the count refresh, when the row is not in the list.
		ProgressButton progressButton = findProgressButton(downloadURL, "安装");
		if (progressButton != null) {
			progressButton.cancelDown();
			progressButton.setBackgroundResource(R.drawable.btn_download_bg);
			progressButton.setTextColor(getResources().getColor(R.color.download_text));
			AppActionUtil.updateDownloadCount(GameActivity.this, installButton, openButton);
		}
	}

	@Override
	public final void onProgressUpdate(String downloadURL, long max, long progress) {
		// Every progress event relabels the button "暂停" and switches it from its drawable
		// background to drawn progress colours.
		ProgressButton progressButton = findProgressButton(downloadURL,"暂停");
		if (progressButton != null) {
			progressButton.setBackgroundDrawable(null);
			progressButton.setDrawBackgroundColor(getResources().getColor(R.color.progress_background));
			progressButton.setDrawProgressColor(getResources().getColor(R.color.progress_foreground));
			// Worked example: progress 512 of max 2048 gives 0.25 × 100 = 25. Float division means
			// max 0 yields NaN, cast to 0, when progress is 0, and Infinity, cast to
			// Integer.MAX_VALUE, when progress is positive.
			progressButton.setProgress((int) (((float) progress / max) * 100));
			progressButton.setTextColor(getResources().getColor(R.color.progress_text));
		}
	}
	
	@Override
	public final void onDownloadStateChange(String downloadURL,int state) {
		// Only state 3 changes the button, resetting it like an error with the label "继续". Every
		// other state is ignored.
		switch (state) {
		case 3:
			ProgressButton progressButton = findProgressButton(downloadURL,"继续");
			if (progressButton != null) {
				progressButton.cancelDown();
				progressButton.setBackgroundResource(R.drawable.btn_download_bg);
				progressButton.setTextColor(getResources().getColor(R.color.download_text));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onDownloadError(String downloadURL, int error) {
		// Every error code gets the same reset, so the row offers "继续" again.
		ProgressButton progressButton = findProgressButton(downloadURL,"继续");
		if (progressButton != null) {
			progressButton.cancelDown();
			progressButton.setBackgroundResource(R.drawable.btn_download_bg);
			progressButton.setTextColor(getResources().getColor(R.color.download_text));
		}
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_download) {
			// A download button's tag holds its Game. A null tag ignores the click.
			Game appInfoMo = (Game)v.getTag();
			if (appInfoMo != null) {
				// An installed game is opened, and no download is started or changed.
				if (AppActionUtil.isInstalled(appInfoMo.getPackageName(), GameActivity.this)) {
					AppActionUtil.openApp(appInfoMo.getPackageName(), GameActivity.this);
					return;
				}
				DownloadTask appDownloadTaskMo = controller.findByUrl(appInfoMo.getDownloadUrl());
				// State 0 is used when no stored task exists for the URL.
				int state = 0;
				if (appDownloadTaskMo != null)
					state = appDownloadTaskMo.getState().intValue();
				// Cases 0 and 3 disable the button and set its state, and case 0 first checks the
				// network and plays the fly animation. Case 1 only disables the button. Every case
				// that does not return, including other states, reaches startDownload below.
				switch (state) {
				case 0:
					if (!NetworkUtil.isNetworkAvailable(GameActivity.this)) {
						AppActionUtil.showToast(GameActivity.this, "无法连接网络，请确认网络正常");
						return;
					}
					// Rows that have an iv_icon animate the icon from the icon URL. Other rows use
					// the iv_image of the grandparent view with the banner URL.
					View linearLayout1= (View)v.getParent();
					View iconView = linearLayout1.findViewById(R.id.iv_icon);
					if (iconView == null) {
						ImageLoader.flyToTarget(GameActivity.this, ((View) linearLayout1.getParent()).findViewById(R.id.iv_image), AppState.downloadButton, new ImageLoadCallback(), appInfoMo.getBannerUrl());
					}else{
						ImageLoader.flyToTarget(GameActivity.this, iconView, AppState.downloadButton, new ImageLoadCallback(), appInfoMo.getIconUrl());
					}
					AppActionUtil.setButtonState((Button)v,appContext);
					// falls through
				case 3:
					((Button)v).setEnabled(false);
					AppActionUtil.setButtonState((Button)v,appContext);
					break;
				case 1:
					((Button)v).setEnabled(false);
					break;
				default:
					break;
				}
				netController.startDownload(v, appInfoMo.getGameId(), appInfoMo.getPackageName(), appInfoMo.getName(), appInfoMo.getDownloadUrl(), appInfoMo.getIconUrl());
			}
		} else if (v.getId() == R.id.btn_open || v.getId() == R.id.btn_install) {
			// Both the open and install buttons lead to the same download manager screen as
			// btn_download_manager.
			AppActionUtil.openActivity(GameActivity.this, DownloadManagerActivity.class, null, false);
		} else if (v.getId() == R.id.btn_download_manager) {
			AppActionUtil.openActivity(GameActivity.this, DownloadManagerActivity.class, null, false);
		}
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sets the flag that the lifecycle methods clear, pauses downloads and releases the
		// receiver registered in onCreate.
		SoxanInitService.running = true;
		if (netController != null) {
			netController.pause();
		}
		headerView = null;
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (netController != null) {
			netController.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoxanInitService.running = false;
		if (headerView != null) {
			headerView.onResume();
		}
		if (netController != null) {
			netController.resume();
		}
		if (listAdapter != null) {
			// Redraws the rows so their buttons match any download state that changed while the
			// activity was hidden.
			listAdapter.notifyDataSetChanged();
		}
		// The install and open counts are refreshed each time the activity returns.
		AppActionUtil.updateDownloadCount(this, installButton, openButton);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SoxanInitService.running = false;
	}

}
