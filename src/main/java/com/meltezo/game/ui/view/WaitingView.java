package com.meltezo.game.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for a list while it loads, and tells of a failed load.
 */
public class WaitingView extends LinearLayout {
	private final ProgressBar progress;
	private final TextView text;

	public WaitingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progress = new ProgressBar(context);
		text = new TextView(context);
		addView(progress);
		addView(text);
	}

	public void showWaitingView() {
		setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		text.setText("正在加载...");
	}

	public void start() {
		showWaitingView();
	}

	public void finishWaitingView() {
		setVisibility(View.GONE);
	}

	public void netWrongWaitingView(Activity activity) {
		showError("网络不给力，请检查网络后重试");
	}

	public void serviceWrongWaitingView(Activity activity) {
		showError("服务器繁忙，请稍后再试");
	}

	private void showError(String message) {
		setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		text.setText(message);
	}
}
