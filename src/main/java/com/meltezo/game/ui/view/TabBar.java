package com.meltezo.game.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;

/**
 * A row of tabs, one a title. A message 0 on handler selects tab arg2.
 */
public class TabBar {
	private final LinearLayout bar;
	private final View[] tabs;

	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				selectTab(msg.arg2);
			}
		}
	};

	public TabBar(Activity activity, int[] strIds) {
		bar = new LinearLayout(activity);
		tabs = new View[strIds.length];
		for (int i = 0; i < strIds.length; i++) {
			View tab = LayoutInflater.from(activity).inflate(
					ResourceHelper.getResId(activity, "layout", "soxan_00_tab_item"), bar, false);
			((TextView) tab.findViewById(ResourceHelper.getResId(activity, "id", "tv_tab_title"))).setText(strIds[i]);
			bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			tabs[i] = tab;
		}
	}

	public View getView() {
		return bar;
	}

	public View getTabView(int index) {
		return tabs[index];
	}

	public void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
	}
}
