package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.jifenqiang.download.DownloadManager;

/**
 * "addTask"：任务表变了，应用墙和详情页右上角显示任务数，没有任务时显示下载管理图标。
 */
public class AddTaskReceiver extends BroadcastReceiver {
	private final ImageView icon;
	private final TextView count;

	public AddTaskReceiver(JiFenQiangActivity activity) {
		icon = activity.downloadIcon;
		count = activity.downloadCountText;
	}

	public AddTaskReceiver(JiFenQiangDetailActivity activity) {
		icon = activity.downloadIcon;
		count = activity.downloadCount;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int size = DownloadManager.getInstance().taskMap.size();
		if (size > 0) {
			count.setVisibility(View.VISIBLE);
			icon.setVisibility(View.GONE);
			count.setText(size + "");
		} else {
			icon.setBackgroundResource(context.getResources().getIdentifier("appwall_downloadmanager", "drawable", context.getPackageName()));
			icon.setVisibility(View.VISIBLE);
			count.setVisibility(View.GONE);
		}
	}
}
