package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadService;
import com.norvarel.jifenqiang.download.DownloadTask;
import com.norvarel.jifenqiang.util.AppUtils;

/**
 * 下载管理：每个任务一行（名称、进度），出错的可重新下载，下载好的可安装，都可删除。
 */
public class DownloadAct extends Activity {
	LinearLayout list;
	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showTasks();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ScrollView scroll = new ScrollView(this);
		list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(list);
		setContentView(scroll);
		IntentFilter filter = new IntentFilter("addTask");
		filter.addAction("download_task_percentage_notification");
		registerReceiver(updateReceiver, filter);
		showTasks();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	final void showTasks() {
		list.removeAllViews();
		TextView title = new TextView(this);
		title.setText("下载管理");
		title.setTextSize(18);
		title.setPadding(5, 20, 20, 20);
		list.addView(title);
		for (final DownloadTask task : DownloadManager.getInstance().taskMap.values()) {
			LinearLayout row = new LinearLayout(this);
			TextView text = new TextView(this);
			text.setText(task.appName + "  " + (task.state == 4 ? "下载失败" : task.progress + "%"));
			row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			final boolean downloaded = AppUtils.isApkDownloaded(task.url, task.fileName);
			if (downloaded || task.state == 4) {
				Button action = new Button(this);
				action.setText(downloaded ? "安装" : "重新下载");
				action.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (downloaded) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(AppUtils.apkFile(task.url, task.fileName)),
									"application/vnd.android.package-archive");
							startActivity(install);
						} else {
							task.state = 0;
							startService(new Intent(DownloadAct.this, DownloadService.class).putExtra("id", task.appId));
						}
					}
				});
				row.addView(action);
			}
			Button delete = new Button(this);
			delete.setText("删除");
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (task.state != 1) {
						DownloadManager.getInstance().taskMap.remove(task.appId);
						sendBroadcast(new Intent("addTask"));
					}
				}
			});
			row.addView(delete);
			list.addView(row);
		}
	}
}
