package com.meltezo.game.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltezo.game.ui.MustPlayActivity;
import com.meltezo.game.ui.RankListActivity;
import com.meltezo.game.util.AppActionUtil;

/**
 * The head of the featured list: entries to the must-play list and the two rankings.
 */
public class HeaderView extends LinearLayout implements View.OnClickListener {
	private final Activity activity;
	private final String[] titles = { "必玩", "最热下载", "玩的最多" };

	public HeaderView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void onCreate(Intent data) {
		if (getChildCount() > 0) {
			return;
		}
		for (int i = 0; i < titles.length; i++) {
			Button b = new Button(activity);
			b.setText(titles[i]);
			b.setTag(Integer.valueOf(i));
			b.setOnClickListener(this);
			addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void onResume() {
	}

	@Override
	public void onClick(View v) {
		int i = ((Integer) v.getTag()).intValue();
		if (i == 0) {
			AppActionUtil.startActivity(activity, MustPlayActivity.class, null, false);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("RANKLISTACTIVITY", i == 1 ? "DOWNLOAD" : "PLAY");
			AppActionUtil.startActivity(activity, RankListActivity.class, bundle, false);
		}
	}
}
