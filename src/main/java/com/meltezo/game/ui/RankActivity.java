/*
 * Wraps a RankListView and its waiting view in a LinearLayout page. bindViews hides the list
 * behind the waiting view, and onCreate initializes the list once and resumes it. Each show or
 * resume goes through refresh. Callers mark the ranking stale with setChange(true), so the next
 * refresh reloads the list after a 250 ms delay.
 */
package com.meltezo.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meltezo.game.base.BaseLinearLayout;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.ui.view.RankListView;
import com.meltezo.game.ui.view.WaitingView;

/**
 * 
 * <p class="detail">
 * 功能： 玩家排行页面
 * 
 */

public class RankActivity extends BaseLinearLayout implements View.OnClickListener {

	/**
	 * Set by bindViews and cleared by onDestroy; the inflating constructor binds only while it is
	 * false.
	 */
	private boolean bound;
	private WaitingView waitingView;
	private boolean changed = false;
	RankListView rankListView;
	private Context context;

	public RankActivity(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(ResourceHelper.getResId(context, "layout", "soxan_00_main_rank"), this, true);
		if (!bound) {
			bindViews();
		}
	}

	/**
	 * Neither inflates nor binds, so rankListView and waitingView stay null.
	 */
	public RankActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void bindViews() {
		bound = true;
		rankListView = (RankListView) findViewById(ResourceHelper.getResId(context, "id", "rank_list_view"));
		rankListView.setVisibility(View.GONE);
		waitingView = (WaitingView) findViewById(ResourceHelper.getResId(context, "id", "waiting_rank"));
		waitingView.setVisibility(View.VISIBLE);
	}

	public RankListView getRankListView() {
		return rankListView;
	}

	@Override
	public void onCreate(Intent intent) {
		// The flag lives on the list view, so the list is initialized only once even if onCreate
		// runs again.
		if (!rankListView.initialized) {
			rankListView.onCreate(waitingView, rankListView);
			rankListView.initialized = true;
		}
		rankListView.onResume();
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onShow(Intent intent) {
		refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void refresh() {
		if (rankListView != null) {
			// Clears the flag before posting, so back-to-back refreshes reload at most once. The
			// list is resumed every time, whether or not it reloads.
			if (changed) {
				changed = false;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						rankListView.reload();
					}
				}, 250);
			}
			rankListView.onResume();
		}
	}

	@Override
	public void onDestroy() {
		bound = false;
	}

	@Override
	public void onClick(View v) {

	}

	public boolean isChange() {
		return changed;
	}

	public void setChange(boolean changed) {
		this.changed = changed;
	}
}
