package com.meltezo.game.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltezo.game.common.AppState;
import com.meltezo.game.controller.net.RequestParams;
import com.meltezo.game.controller.net.background.RankListTask;
import com.meltezo.game.model.Game;
import com.meltezo.game.ui.adapter.GameListAdapter;
import com.meltezo.game.util.AppActionUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * "Everyone plays": the most played games besides the one shown, under a game's detail.
 */
public class EveryoneView extends LinearLayout {
	private String gameCd;
	private Button downloadNumButton;
	private Button downManagerButton;
	private GameClickListener clickListener;
	private final List<Game> games = new ArrayList<Game>();
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == AppState.MSG_WHAT_FINISH) {
				games.clear();
				for (Game g : (List<Game>) msg.obj) {
					if (!g.getGameId().equals(gameCd) && games.size() < 4) {
						games.add(g);
					}
				}
				refreshAdapter();
			}
		}
	};

	public EveryoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void onCreate(String gameCd) {
		this.gameCd = gameCd;
		clickListener = new GameClickListener((Activity) getContext()) {
			@Override
			public void onClick(android.view.View v) {
				super.onClick(v);
				AppActionUtil.updateDownloadCount((Activity) getContext(), downloadNumButton, downManagerButton);
			}
		};
		RequestParams params = new RequestParams();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("currPage", "1"));
		values.add(new BasicNameValuePair("pageSize", "5"));
		params.setParams(values);
		new RankListTask(getContext(), handler, 1).execute(params, "PLAY");
	}

	public void onResume() {
		if (clickListener != null) {
			clickListener.controller.resume();
		}
	}

	public void onPause() {
		if (clickListener != null) {
			clickListener.controller.pause();
		}
	}

	public void setBtnDownloadNum(Button button) {
		downloadNumButton = button;
	}

	public void setBtnTopDownManager(Button button) {
		downManagerButton = button;
	}

	public void refreshAdapter() {
		removeAllViews();
		for (Game g : games) {
			addView(GameListAdapter.gameRow((Activity) getContext(), null, this, g, clickListener));
		}
	}
}
