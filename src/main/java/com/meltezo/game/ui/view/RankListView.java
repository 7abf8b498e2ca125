package com.meltezo.game.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meltezo.game.base.BaseLinearLayout;
import com.meltezo.game.common.AppState;
import com.meltezo.game.controller.net.RequestParams;
import com.meltezo.game.controller.net.background.RankListTask;
import com.meltezo.game.model.Game;
import com.meltezo.game.ui.adapter.RankListAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking of the rank tab: the most played games, loaded whole.
 */
public class RankListView extends BaseLinearLayout {
	private WaitingView waitingView;
	private ListView listView;
	private RankListAdapter adapter;
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == AppState.MSG_WHAT_FINISH) {
				adapter.setData((List<Game>) msg.obj);
				adapter.notifyDataSetChanged();
				waitingView.finishWaitingView();
				setVisibility(View.VISIBLE);
			} else if (msg.what == AppState.MSG_WHAT_ERROR_NETWORK) {
				waitingView.netWrongWaitingView((Activity) getContext());
			} else {
				waitingView.serviceWrongWaitingView((Activity) getContext());
			}
		}
	};

	public RankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(WaitingView waitingView, RankListView view) {
		this.waitingView = waitingView;
		listView = new ListView(getContext());
		listView.setDivider(null);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		adapter = new RankListAdapter((Activity) getContext(), new GameClickListener((Activity) getContext()), "PLAY");
		listView.setAdapter(adapter);
		reload();
	}

	public void reload() {
		RequestParams params = new RequestParams();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("currPage", "1"));
		values.add(new BasicNameValuePair("pageSize", "100"));
		params.setParams(values);
		new RankListTask(getContext(), handler, 1).execute(params, "PLAY");
	}

	@Override
	public void onCreate(Intent data) {
	}

	@Override
	public void onShow(Intent data) {
	}

	@Override
	public void onResume() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
	}
}
