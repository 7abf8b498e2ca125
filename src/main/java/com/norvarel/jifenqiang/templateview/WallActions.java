package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.content.Intent;

import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.bean.AppDetail;
import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.task.AppInstallTask;
import com.norvarel.jifenqiang.task.AppRebateTask;

import java.io.Serializable;
import java.util.List;

/**
 * 列表各样式的点击共用的动作：打开详情、直接安装、下载/体验/签到。
 */
public class WallActions {

	public static void openDetail(Context context, List<AppInfo> list, AppInfo app, int currId) {
		Intent intent = new Intent(context, JiFenQiangDetailActivity.class);
		intent.putExtra("detail_softid", app.softId);
		intent.putExtra("detail_applist", (Serializable) list);
		intent.putExtra("detail_adzone", app.adZone);
		intent.putExtra("detail_currid", currId);
		intent.putExtra("detail_madtype", app.adType);
		context.startActivity(intent);
	}

	public static void install(Context context, AppInfo app) {
		new Thread(new AppInstallTask(context, AppDetail.of(app))).start();
	}

	public static void downloadOrSignIn(Context context, AppInfo app) {
		String acc = context.getSharedPreferences("mMessage", 0).getString("acc", null);
		new Thread(new AppRebateTask(context, app, acc, 1)).start();
	}
}
