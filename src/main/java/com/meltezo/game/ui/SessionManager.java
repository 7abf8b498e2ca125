package com.meltezo.game.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.game.base.BaseLinearLayout;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.base.SoxanConfig;

/**
 * Hosts the three tabs of MainActivity (0 featured, 1 rank, 2 me) and keeps the session token.
 */
public class SessionManager implements View.OnClickListener {
	public static SessionManager instance;
	private static final String[] TAB_IDS = { "tab_sift", "tab_rank", "tab_me" };
	private final Activity activity;
	private final BaseLinearLayout[] views = new BaseLinearLayout[3];
	private ViewGroup content;
	private int currentTab = 0;
	private int state;

	private SessionManager(Activity activity) {
		this.activity = activity;
	}

	public static SessionManager getInstance() {
		return instance;
	}

	public static SessionManager getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			int tab = instance != null ? instance.currentTab : 0;
			instance = new SessionManager(activity);
			instance.currentTab = tab;
		}
		return instance;
	}

	public String getToken() {
		return SoxanConfig.getToken();
	}

	/** State 1: the host screen is built, so the tabs are bound and the current one shown. */
	public void setState(int state) {
		this.state = state;
		if (state == 1) {
			content = (ViewGroup) activity.findViewById(ResourceHelper.getResId(activity, "id", "main_content"));
			for (String id : TAB_IDS) {
				activity.findViewById(ResourceHelper.getResId(activity, "id", id)).setOnClickListener(this);
			}
			show(currentTab);
		}
	}

	public void setCurrentTab(int tab) {
		currentTab = tab;
		if (state == 1) {
			show(tab);
		}
	}

	public BaseLinearLayout getCurrentView() {
		return views[currentTab];
	}

	private void show(int tab) {
		currentTab = tab;
		BaseLinearLayout view = views[tab];
		if (view == null) {
			view = tab == 0 ? new SiftActivity(activity) : tab == 1 ? new RankActivity(activity) : new MeActivity(activity);
			views[tab] = view;
		}
		content.removeAllViews();
		content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (!view.initialized) {
			view.initialized = true;
			view.onCreate(null);
		}
		view.onShow(null);
		for (int i = 0; i < TAB_IDS.length; i++) {
			activity.findViewById(ResourceHelper.getResId(activity, "id", TAB_IDS[i])).setSelected(i == tab);
		}
	}

	/** Brings the current tab up to date, e.g. when the host screen resumes. */
	public void refresh() {
		BaseLinearLayout view = views[currentTab];
		if (view != null && view.initialized) {
			view.onResume();
		}
	}

	public void release() {
		for (BaseLinearLayout v : views) {
			if (v != null) {
				v.onPause();
				v.onDestroy();
			}
		}
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == ResourceHelper.getResId(activity, "id", TAB_IDS[i])) {
				setCurrentTab(i);
			}
		}
	}
}
