package com.meltezo.game.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadButtonController;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.util.AppActionUtil;

import java.util.List;

/**
 * The download list of the download manager: each task with its state, progress and action.
 */
public class DownManangerView extends LinearLayout implements DownloadListener, View.OnClickListener {
	private static final String[] STATE_TEXT = { "", "下载中", "已下载", "已暂停", "已安装", "已安装", "", "已卸载" };
	private static final String[] ACTION_TEXT = { "下载", "暂停", "安装", "继续", "打开", "打开", "", "下载" };
	private final Activity activity;
	private final Button numButton;
	private final ViewGroup emptyLayout;
	private final ViewGroup listLayout;
	private final List tasks;
	private final ListView listView;
	private final DownloadButtonController controller;
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (row == null) {
				row = LayoutInflater.from(activity).inflate(id("layout", "soxan_00_download_item"), parent, false);
			}
			DownloadTask t = (DownloadTask) tasks.get(position);
			int state = t.getState().intValue();
			row.setTag(t.getPackageName());
			((TextView) row.findViewById(id("id", "tv_download_name"))).setText(t.getName() != null ? t.getName() : t.getPackageName());
			((TextView) row.findViewById(id("id", "tv_download_state"))).setText(STATE_TEXT[state]);
			ProgressBar bar = (ProgressBar) row.findViewById(id("id", "pb_download"));
			bar.setMax(100);
			bar.setProgress(t.getTotalSize() > 0 ? (int) (t.getDownloadedSize() * 100 / t.getTotalSize()) : 0);
			Button action = (Button) row.findViewById(id("id", "btn_download_action"));
			action.setText(ACTION_TEXT[state]);
			action.setTag(t);
			action.setOnClickListener(DownManangerView.this);
			return row;
		}
	};

	public DownManangerView(Activity activity, Button numButton, ViewGroup emptyLayout, ViewGroup listLayout, List tasks) {
		super(activity);
		this.activity = activity;
		this.numButton = numButton;
		this.emptyLayout = emptyLayout;
		this.listLayout = listLayout;
		this.tasks = tasks;
		listView = new ListView(activity);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		controller = new DownloadButtonController(activity);
	}

	int id(String type, String name) {
		return ResourceHelper.getResId(activity, type, name);
	}

	public void onCreate(Intent data) {
		listView.setAdapter(adapter);
		controller.setListener(this);
	}

	public void onShow(Intent data) {
		refreshDownload();
	}

	public ListView getLvDownManager() {
		return listView;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	/** Reads the tasks again and shows their count, or the empty layout. */
	public void refreshDownload() {
		DownloadDao dao = new DownloadDao(activity);
		tasks.clear();
		tasks.addAll(dao.getAll());
		dao.close();
		adapter.notifyDataSetChanged();
		numButton.setText(String.valueOf(tasks.size()));
		numButton.setVisibility(tasks.isEmpty() ? View.GONE : View.VISIBLE);
		emptyLayout.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
		listLayout.setVisibility(tasks.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		DownloadTask t = (DownloadTask) v.getTag();
		int state = t.getState().intValue();
		if ((state == 4 || state == 5) && AppActionUtil.isTaskInstalled(activity, t)) {
			AppActionUtil.openApp(t.getPackageName(), activity);
		} else {
			controller.handleClick(v, t.getAppCode(), t.getPackageName(), t.getDownloadUrl(), null, t.getIconUrl());
			refreshDownload();
		}
	}

	@Override
	public void onDownloadComplete(String packageName) {
		refreshDownload();
	}

	@Override
	public void onDownloadError(String packageName, int error) {
		refreshDownload();
	}

	@Override
	public void onDownloadStateChange(String packageName, int state) {
		refreshDownload();
	}

	@Override
	public void onProgressUpdate(String packageName, long totalSize, long downloadedSize) {
		View row = listView.findViewWithTag(packageName);
		if (row != null && totalSize > 0) {
			((ProgressBar) row.findViewById(id("id", "pb_download"))).setProgress((int) (downloadedSize * 100 / totalSize));
		}
	}
}
