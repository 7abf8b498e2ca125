package com.meltezo.game.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.image.BitmapLoader;
import com.meltezo.game.model.Game;
import com.meltezo.game.ui.GameDetailActivity;
import com.meltezo.game.util.AppActionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of games with a download button; a row opens the game's detail.
 */
public class GameListAdapter extends BaseAdapter {
	private final Activity activity;
	private final View.OnClickListener listener;
	private List<Game> data = new ArrayList<Game>();
	private String rowLayout = "soxan_00_game_item";
	private String buttonId = "btn_game_item_download";
	private String iconId = "iv_game_item_icon";

	public GameListAdapter(Activity activity, View.OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** The rows of GameActivity's list: its own row layout, over the list it fills. */
	public GameListAdapter(Activity activity, List data, View.OnClickListener listener) {
		this(activity, listener);
		this.data = data;
		rowLayout = "game_list_item";
		buttonId = "btn_download";
		iconId = "iv_icon";
	}

	public void setData(List<Game> data) {
		this.data = data;
	}

	public List<Game> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return gameRow(activity, convertView, parent, data.get(position), listener, rowLayout, buttonId, iconId);
	}

	public static View gameRow(Activity activity, View row, ViewGroup parent, Game game, View.OnClickListener listener) {
		return gameRow(activity, row, parent, game, listener, "soxan_00_game_item", "btn_game_item_download", "iv_game_item_icon");
	}

	/** Binds a game row: tagged with the package, its button tagged with the game. */
	static View gameRow(final Activity activity, View row, ViewGroup parent, final Game game, View.OnClickListener listener,
			String rowLayout, String buttonId, String iconId) {
		if (row == null) {
			row = LayoutInflater.from(activity).inflate(ResourceHelper.getResId(activity, "layout", rowLayout), parent, false);
		}
		row.setTag(game.getPackageName());
		((TextView) row.findViewById(ResourceHelper.getResId(activity, "id", "tv_game_item_name"))).setText(game.getGameName());
		((TextView) row.findViewById(ResourceHelper.getResId(activity, "id", "tv_game_item_info"))).setText(game.getCategory() + "  " + game.getFileSize());
		new BitmapLoader(activity).display(game.getIconUrl(),
				(ImageView) row.findViewById(ResourceHelper.getResId(activity, "id", iconId)), ImageView.ScaleType.FIT_CENTER);
		Button button = (Button) row.findViewById(ResourceHelper.getResId(activity, "id", buttonId));
		button.setTag(game);
		button.setOnClickListener(listener);
		button.setEnabled(true);
		if (AppActionUtil.isAppInstalled(game.getPackageName(), activity)) {
			button.setBackgroundResource(ResourceHelper.getResId(activity, "drawable", "soxan_00_btn_confirm_selector"));
			button.setTextColor(activity.getResources().getColor(ResourceHelper.getResId(activity, "color", "soxan_white")));
			button.setText("打开");
		} else {
			DownloadDao dao = new DownloadDao(activity);
			DownloadTask task = dao.queryTask(game.getGameId());
			dao.close();
			int state = task == null ? 0 : task.getState().intValue();
			if (state == 1) {
				AppActionUtil.setButtonState(button, activity);
			} else {
				button.setBackgroundResource(ResourceHelper.getResId(activity, "drawable", "soxan_00_btn_confirm_selector"));
				button.setTextColor(activity.getResources().getColor(ResourceHelper.getResId(activity, "color", "soxan_white")));
				button.setText(state == 2 ? "安装" : state == 3 ? "继续" : "下载");
			}
		}
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("gameCd", game.getGameId());
				AppActionUtil.startActivity(activity, GameDetailActivity.class, bundle, false);
			}
		});
		return row;
	}
}
