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

import com.meltezo.game.base.Preferences;
import com.meltezo.game.common.GlobalData;
import com.meltezo.game.controller.cache.AppListCache;
import com.meltezo.game.controller.download.DownloadController;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskStore;
import com.meltezo.game.controller.net.RequestParams;
import com.meltezo.game.controller.net.background.AppListTask;
import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.controller.net.background.UpdateVersionReceiver;
import com.meltezo.game.model.AppInfo;
import com.meltezo.game.res.R;
import com.meltezo.game.ui.adapter.GameListAdapter;
import com.meltezo.game.ui.task.InitDataTask;
import com.meltezo.game.ui.view.GameHeaderView;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.ui.view.PullToRefreshListView;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.AppUtils;
import com.meltezo.game.util.DownloadAnimator;
import com.meltezo.game.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GameActivity extends Activity implements View.OnClickListener,DownloadListener {
	/**
	 * Set on every onCreate and passed to AppUtils.markDownloading from click handling.
	 */
	static Context appContext ;
	private Button downloadManagerButton;
	PullToRefreshListView refreshListView;
	private GameHeaderView headerView;
	WaitingView loadingView;
	private ListView listView;
	List dataList = new ArrayList();
	private Button gameCenterButton;
	/**
	 * Replaced by a new store on each onCreate. Click handling looks up download tasks here by
	 * URL.
	 */
	private static DownloadTaskStore controller = null;
	/**
	 * One-based page number sent as currPage.
	 */
	int pageIndex = 1;
	private int pageSize = 15;
	private UpdateVersionReceiver updateReceiver;
	private DownloadController netController = null;
	GameListAdapter listAdapter;
	
	private Handler handler = new ListDataHandler(this);

	public static Button installButton,openButton;
	/**
	 * Rows are tagged with their download URL. This returns null when no view currently in the
	 * list carries that tag, and callers then skip the update. A found button is also re-enabled
	 * and relabelled.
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
	 * Requests page pageIndex of 15 items for plate 1. The result arrives on handler.
	 */
	final void loadPageData() {
		RequestParams baseRequestParams = new RequestParams();
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("currPage", String.valueOf(pageIndex)));
		arrayList.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		arrayList.add(new BasicNameValuePair("plate", "1"));
		baseRequestParams.setParams(arrayList);
		new AppListTask(this, handler).execute(new RequestParams[] { baseRequestParams });
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.prepareActivity((Activity) GameActivity.this);
		setContentView(R.layout.activity_game);
		// Set false in onCreate, onStart and onResume, and true in onDestroy.
		SoxanInitService.activityClosed = false;
		appContext = this ;
		controller = new DownloadTaskStore(this);
		new InitDataTask(this).execute(new Void[0]);
		gameCenterButton = (Button) findViewById(R.id.btn_title);
		gameCenterButton.setText("游戏中心");
		openButton = (Button)findViewById(R.id.btn_open);
		openButton.setOnClickListener(this);
		// Download animations fly toward the open button.
		GlobalData.animationTarget = openButton;
		installButton = (Button) findViewById(R.id.btn_install);
		installButton.setOnClickListener(this);
		downloadManagerButton = (Button) findViewById(R.id.btn_download_manager);
		downloadManagerButton.setOnClickListener(this);
		
		loadingView =  (WaitingView)findViewById(R.id.waiting_view);
		loadingView.start();
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_games);
		// The list stays hidden behind the loading view until data is available.
		refreshListView.setVisibility(View.GONE);
		refreshListView.initHeader();
		refreshListView.initFooter();
		refreshListView.setRefreshEnabled(true);
	
	
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		headerView = new GameHeaderView(this);
		listView.addHeaderView(headerView);
		// Cached page 0, when non-empty, is shown at once. The network load below still runs
		// afterwards.
		List list = new AppListCache(this).load(0);		
		// The adapter is bound to dataList itself, so new items must be added to that list before
		// notifying the adapter.
		listAdapter = new GameListAdapter(this, dataList, this);
		listView.setAdapter(listAdapter);//自定义适配器与ListView绑定
		if (list != null && list.size()>0) {
			dataList.addAll(list);
			 refreshListView.onRefreshComplete();
			 refreshListView.onLoadMoreComplete();
			 refreshListView.setLoadMoreEnabled(true);
			 refreshListView.setVisibility(View.VISIBLE);
			 loadingView.setVisibility(View.GONE);
			 listAdapter.notifyDataSetChanged();          
		}
		
		//为listview做上拉刷新的功能实现
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		loadPageData();
		netController = new DownloadController(this);
		netController.setListener(this);
		// Registered here and unregistered in onDestroy.
		if (updateReceiver == null) {
			updateReceiver = UpdateVersionReceiver.getInstance();
		}
		IntentFilter mUpdateFilter = new IntentFilter();
		mUpdateFilter.addAction("android.intent.action.BDT_APP_UPDATE");
		registerReceiver(updateReceiver, mUpdateFilter);
		
		Preferences.setNetType(NetworkUtils.getNetworkType(GameActivity.this));
		String msgXdpi = "network_type------->"+Preferences.getNetType();
		
		//获取屏幕分辩率
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sw = dm.widthPixels;
        int sh = dm.heightPixels;
        // Zero readings keep the previous GlobalData values.
        if(sw > 0){
        	GlobalData.screenWidth = sw;   
        }
        if(sh > 0){
        	GlobalData.screenHeight = sh;   
        }       
        GlobalData.xdpi = dm.xdpi;   
        GlobalData.ydpi = dm.ydpi;   
        String msgWidth = "dm.widthPixels:"+GlobalData.screenWidth;   
        String msgHeight = "dm.heightPixels" + GlobalData.screenHeight;   
        msgXdpi = "dm.xdpi:"+GlobalData.xdpi;   
        String msgYdpi = "dm.ydpi"+GlobalData.ydpi;
		headerView.loadData(); 
	}
	
	@Override
	public final void onDownloaded(String downloadURL) {
		ProgressButton progressButton = findProgressButton(downloadURL, "安装");
		if (progressButton != null) {
			progressButton.reset();
			progressButton.setBackgroundResource(R.drawable.btn_download_bg);
			progressButton.setTextColor(getResources().getColor(R.color.download_text));
			AppUtils.refreshButtons(GameActivity.this, installButton, openButton);
		}
	}

	@Override
	public final void onProgress(String downloadURL, long max, long progress) {
		ProgressButton progressButton = findProgressButton(downloadURL,"暂停");
		if (progressButton != null) {
			progressButton.setBackgroundDrawable(null);
			progressButton.setProgressBackground(R.color.progress_background);
			progressButton.setProgressForeground(R.color.progress_foreground);
			// Float division keeps the fraction. For example, 512 of 2048 gives 25.
			progressButton.setProgress((int) (((float) progress / max) * 100));
			progressButton.setTextColor(getResources().getColor(R.color.progress_text));
		}
	}
	
	@Override
	public final void onStateChanged(String downloadURL,int state) {
		switch (state) {
		// State 3 resets the button and labels it 继续. Other states change nothing here.
		case 3:
			ProgressButton progressButton = findProgressButton(downloadURL,"继续");
			if (progressButton != null) {
				progressButton.reset();
				progressButton.setBackgroundResource(R.drawable.btn_download_bg);
				progressButton.setTextColor(getResources().getColor(R.color.download_text));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPaused(String downloadURL) {
		ProgressButton progressButton = findProgressButton(downloadURL,"继续");
		if (progressButton != null) {
			progressButton.reset();
			progressButton.setBackgroundResource(R.drawable.btn_download_bg);
			progressButton.setTextColor(getResources().getColor(R.color.download_text));
		}
	}


	@Override
	public void onClick(View v) {
		// An app that is already installed is opened instead of downloaded.
		if (v.getId() == R.id.btn_download) {
			AppInfo appInfoMo = (AppInfo)v.getTag();
			if (appInfoMo != null) {
				if (AppUtils.isInstalled(appInfoMo.getPackageName(), GameActivity.this)) {
					AppUtils.openApp(appInfoMo.getPackageName(), GameActivity.this);
					return;
				}
				DownloadTask appDownloadTaskMo = controller.getTask(appInfoMo.getDownloadUrl());
				// No task for this URL counts as state 0.
				int state = 0;
				if (appDownloadTaskMo != null)
					state = appDownloadTaskMo.getState().intValue();
				switch (state) {
				case 0:
					if (!NetworkUtils.isNetworkAvailable(GameActivity.this)) {
						AppUtils.showToast(GameActivity.this, "无法连接网络，请确认网络正常");
						return;
					}
					// State 0 needs a network connection. It plays the fly-in animation, then
					// falls through to the state 3 handling.
					View linearLayout1= (View)v.getParent();
					View iconView = linearLayout1.findViewById(R.id.iv_icon);
					// Rows without an icon view animate the parent's image view and use the image
					// URL instead.
					if (iconView == null) {
						DownloadAnimator.start(GameActivity.this, ((View) linearLayout1.getParent()).findViewById(R.id.iv_image), GlobalData.animationTarget, new DownloadAnimationListener(), appInfoMo.getImageUrl());
					}else{
						DownloadAnimator.start(GameActivity.this, iconView, GlobalData.animationTarget, new DownloadAnimationListener(), appInfoMo.getIconUrl());
					}
					AppUtils.markDownloading((Button)v,appContext);
					// falls through
				case 3:
					((Button)v).setEnabled(false);
					AppUtils.markDownloading((Button)v,appContext);
					break;
				case 1:
					((Button)v).setEnabled(false);
					break;
				default:
					break;
				}
				// Reached for every state, including the default, unless an earlier return fired.
				netController.toggleDownload(v, appInfoMo.getDownloadUrl(), appInfoMo.getPackageName(), appInfoMo.getName(), appInfoMo.getVersionName(), appInfoMo.getIconUrl());
			}
		} else if (v.getId() == R.id.btn_open || v.getId() == R.id.btn_install) {
			AppUtils.openActivity(GameActivity.this, DownloadManagerActivity.class, null, false);
		} else if (v.getId() == R.id.btn_download_manager) {
			AppUtils.openActivity(GameActivity.this, DownloadManagerActivity.class, null, false);
		}
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Downloads are paused, the header is released and the receiver from onCreate is
		// unregistered.
		SoxanInitService.activityClosed = true;
		if (netController != null) {
			netController.pause();
		}
		if (headerView != null) {
			headerView.release();
		}
		headerView = null;
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Downloads and the header pause here and resume in onResume.
		if (netController != null) {
			netController.pause();
		}
		if (headerView != null) {
			headerView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoxanInitService.activityClosed = false;
		if (headerView != null) {
			headerView.resume();
		}
		if (netController != null) {
			netController.resume();
		}
		// Rows are redrawn so that install and open state changed while the screen was away is
		// shown.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		AppUtils.refreshButtons(this, installButton, openButton);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SoxanInitService.activityClosed = false;
	}

}
