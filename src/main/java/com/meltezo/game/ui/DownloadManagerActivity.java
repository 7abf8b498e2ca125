/*
 * Shows two tabs inside a horizontally scrolling container: one for the stored download tasks and
 * one for game history records. onCreate loads every task from DownloadDao into downloadList and
 * hands that list to DownManangerView. It counts the tasks to set a badge and to pick the starting
 * tab, then fills myGameList from GameHistoryDao. switchTab keeps currentTab in step with TabBar
 * by posting a message to the TabBar's handler. A handler added to DownloadObserverHub in onCreate
 * is removed again in onDestroy.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.game.GameHistoryDao;
import com.meltezo.game.ui.adapter.MyGameAdapter2;
import com.meltezo.game.ui.view.DownManangerView;
import com.meltezo.game.ui.view.HorizonScrollLayout;
import com.meltezo.game.ui.view.TabBar;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.DownloadObserverHub;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理、我的游戏页面
 */
public class DownloadManagerActivity extends Activity implements
	View.OnClickListener {
	
	/**
	 * Set to this activity in onCreate and used for every resource lookup by name; being static,
	 * it holds the most recently created instance.
	 */
	static Context appContext=null;
	
    TabBar tabBar = null;

    HorizonScrollLayout viewFlipper = null;

    private ViewGroup topTabBar = null;
    
    private ViewGroup tabLayout;

	private View downloadTab = null;
	private View myGameTab = null;
	private ListView myGameListView = null;

	MyGameAdapter2 myGameAdapter = null;


	/**
	 * Backing list shared with myGameAdapter; it is always refilled in place (cleared, then added
	 * to) rather than replaced, so the adapter keeps reading the same list object.
	 */
	List myGameList = new ArrayList();
	
	ListView downloadListView = null;
	
	private List downloadList = new ArrayList();

    private ViewGroup emptyView = null;
    
    private ViewGroup noDownloadLayout = null;
    private ViewGroup downloadListLayout = null;

    
	private Button backButton;

	private Button downloadNumButton;
	
	private Button myGameButton;
	
	private Button downloadTabButton;
	
	private DownManangerView downManagerView;
	
	/**
	 * Index of the tab last passed to switchTab; -1 means none yet, so the first switchTab call in
	 * onCreate gets past the equality check.
	 */
	int currentTab = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActionUtil.initActivity(this);
		appContext = this;
		setContentView(ResourceHelper.getResId(appContext, "layout", "soxan_00_game_download"));
		backButton = (Button) findViewById(ResourceHelper.getResId(appContext, "id", "btn_back"));
		backButton.setOnClickListener(new BackClickListener(this));
		backButton.setText("  下载管理");
		tabLayout = (ViewGroup) findViewById(ResourceHelper.getResId(appContext, "id", "tab_localgame_layout"));
		viewFlipper = (HorizonScrollLayout) tabLayout.findViewById(ResourceHelper.getResId(appContext, "id", "tab_content_viewflipper"));
		tabBar = new TabBar(this, new int[] {
				ResourceHelper.getResId(appContext, "string", "soxan_game_download"),
				ResourceHelper.getResId(appContext, "string", "soxan_game_mygame") });
		topTabBar = (ViewGroup) tabLayout.findViewById(ResourceHelper.getResId(appContext, "id", "top_tab_bar"));
		topTabBar.addView(tabBar.getView());
		viewFlipper.setCircle(false);
		viewFlipper.setEnableOverScroll(false);
		
		viewFlipper.setSNAP_VELOCITY(100);
		viewFlipper.setDURATION(600);
		viewFlipper.setOnTouchScrollListener(new DownloadManagerScrollListener(this));
		// Tab view 1 hides its count badge, while the badge of tab view 0 is kept in
		// downloadNumButton and shown later only when tasks exist.
		downloadTab = tabBar.getTabView(1);
		downloadTab.findViewById(ResourceHelper.getResId(appContext, "id", "btn_download_num")).setVisibility(View.GONE);

		myGameTab = tabBar.getTabView(0);
		downloadNumButton = (Button) myGameTab.findViewById(ResourceHelper.getResId(appContext, "id", "btn_download_num"));
		downloadNumButton.setVisibility(View.GONE);
		findViewById(ResourceHelper.getResId(appContext, "id", "btn_download")).setVisibility(View.INVISIBLE);
		findViewById(ResourceHelper.getResId(appContext, "id", "btn_download_num")).setVisibility(View.INVISIBLE);

		// Each tab view gets its own index as its view id, and both use the same listener class.
		downloadTab.setId(1);
		downloadTab.setOnClickListener(new DownloadTabClickListener(this));

		myGameTab.setId(0);
		myGameTab.setOnClickListener(new DownloadTabClickListener(this));
		
		// Each DAO here is opened, queried once and closed straight away; the count queries below
		// follow the same pattern.
		DownloadDao downloadDao = new DownloadDao(this);
		List tasks = downloadDao.getAll();
		downloadDao.close();
		downloadList.addAll(tasks);
		noDownloadLayout = (ViewGroup)findViewById(ResourceHelper.getResId(appContext, "id", "nodownload_layout"));
		downloadListLayout = (ViewGroup)findViewById(ResourceHelper.getResId(appContext, "id", "ll_download_listview"));
		// The view receives the badge button, both layouts and downloadList itself, so it works on
		// the same list filled just above.
		downManagerView = new DownManangerView(this,downloadNumButton,noDownloadLayout,downloadListLayout,downloadList);
		downloadListLayout.addView(downManagerView);
		// The view's onCreate runs before its onShow, in the same order as an activity lifecycle.
		downManagerView.onCreate(null);
		if(downManagerView != null)
		{
			downManagerView.onShow(null);
		}

		this.downloadListView = downManagerView.getLvDownManager();
		

		// The task count drives the badge: 3 stored tasks show "3", while 0 hides the button.
		DownloadDao countDao = new DownloadDao(this);
		int downloadCount = countDao.getCount();
		countDao.close();
		
		if (downloadCount > 0) {
			downloadNumButton.setVisibility(View.VISIBLE);
			downloadNumButton.setText(String.valueOf(downloadCount));
		} else {
			downloadNumButton.setVisibility(View.GONE);
		}
		
		// The empty state is chosen from the adapter's item count, not from the DAO count.
		if (downManagerView.getAdapter().getCount() > 0) {
			noDownloadLayout.setVisibility(View.GONE);
			downloadListLayout.setVisibility(View.VISIBLE);
		} else {
			noDownloadLayout.setVisibility(View.VISIBLE);
			downloadListLayout.setVisibility(View.GONE);
		}
		
		myGameListView = (ListView) tabLayout
				.findViewById(ResourceHelper.getResId(appContext, "id", "mygame_list"));
		myGameListView.setDivider(null);
		myGameListView.setCacheColorHint(0);
		myGameListView.setFadingEdgeLength(0);
		myGameAdapter = new MyGameAdapter2(this, myGameList);
		myGameListView.setAdapter(myGameAdapter);
		myGameListView.setOnItemLongClickListener(new MyGameLongClickListener(this));
		
		myGameListView.setOnItemClickListener(new MyGameItemClickListener(this));
		emptyView = (ViewGroup) tabLayout.findViewById(ResourceHelper.getResId(appContext, "id", "grid_content"));
		// Filled after the adapter is attached; refreshMyGameView then calls notifyDataSetChanged
		// if the list is non-empty, or shows emptyView in place of the list.
		myGameList.addAll(loadLocalGames());

		refreshMyGameView();

		DownloadDao tabDao = new DownloadDao(this);
		int downCount = tabDao.getCount();
		tabDao.close();
		
		// Opens on tab 0 when at least one task is stored, else on tab 1. setDisplayedChildNoAmin
		// already moves the container, so switchTab gets ainm false and does not scroll a second
		// time.
		if (downCount > 0) {
			viewFlipper.setDisplayedChildNoAmin(0);
			tabBar.selectTab(0);
			switchTab(0, false);
		} else {

			viewFlipper.setDisplayedChildNoAmin(1);
			tabBar.selectTab(1);
			switchTab(1, false);
		}
		
		myGameButton=(Button) findViewById(ResourceHelper.getResId(appContext, "id", "btn_select_game_mygame"));
		myGameButton.setOnClickListener(this);
		downloadTabButton=(Button) findViewById(ResourceHelper.getResId(appContext, "id", "btn_select_game_download"));
		downloadTabButton.setOnClickListener(this);
		// Registered after every view has been set up; removed in onDestroy.
		DownloadObserverHub.getInstance().addHandler(handler);
	}
	

	@Override
	protected void onStart() {
		super.onStart();
	}

	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadObserverHub.getInstance().removeHandler(handler);
		if(myGameList != null)
		{
			myGameList.clear();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 切换Tab
	 * 
	 * @param currentTab 目标Tab
	 * @param ainm 是否切换显示的页面
	 */
	final void switchTab(int currentTab, boolean ainm) {
		// The game list is reloaded from history on every request for tab 1, even when tab 1 is
		// already current, because this step runs before the early return.
		if (currentTab == 1)
		{
			myGameList.clear();
			myGameList.addAll(loadLocalGames());
		}
		// Does nothing when the target equals currentTab or lies outside 0 to 2.
		if (currentTab == this.currentTab || currentTab < 0 || currentTab > 2)
			return;

		// The message carries the old tab in arg1 and the new tab in arg2, with what 0; the first
		// switch from -1 to 0 sends arg1 -1 and arg2 0.
		Message obtainMessage = Message.obtain();
		obtainMessage.arg1 = this.currentTab;
		obtainMessage.arg2 = currentTab;
		obtainMessage.what = 0;

		tabBar.handler.sendMessageDelayed(obtainMessage, 0);
		// currentTab is updated only after the message is built, so arg1 still holds the previous
		// value.
		this.currentTab = currentTab;
		if (ainm)
			viewFlipper.setDisplayedChild(currentTab);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the download list on each return to the screen.
		if(downManagerView != null)
		{
			downManagerView.getAdapter().notifyDataSetChanged();//表示已下载的列表刷新
			downManagerView.refreshDownload();
		}
		
	}

	final void refreshMyGameView() {
		if ( myGameList.size()> 0) {
			myGameListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			myGameAdapter.notifyDataSetChanged();
		} else {
			myGameListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns the full history list, closing the DAO before returning.
	 */
	final List loadLocalGames() {
		GameHistoryDao historyDao = new GameHistoryDao(this);
		List list = historyDao.getAll();
		historyDao.close();
		return list;
	}
	
	@Override
	public void onClick(View v) {
		// Both shortcut buttons act the same way: they set SessionManager's current tab to 1 and
		// start MainActivity.
		if (v.getId() == ResourceHelper.getResId(appContext, "id", "btn_select_game_mygame")
				|| v.getId() == ResourceHelper.getResId(appContext, "id", "btn_select_game_download")) {
        	SessionManager.instance.setCurrentTab(1);
			AppActionUtil.startActivity(this, MainActivity.class, null, true);
		}
	}
	
	/**
	 * 接收下载状态变化的通知
	 */
	private Handler handler = new DownloadManagerHandler(this);
}
