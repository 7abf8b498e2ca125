package com.meltezo.game.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltezo.game.util.AppActionUtil;

/**
 * Opens a screenshot whole.
 */
class GameDetailItemClickListener implements AdapterView.OnItemClickListener {
	private final GameDetailActivity activity;

	GameDetailItemClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("url", (String) activity.imageUrls.get(position));
		AppActionUtil.startActivity(activity, ActiveActivity.class, bundle, false);
	}
}
