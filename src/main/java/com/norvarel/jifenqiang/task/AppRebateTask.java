package com.norvarel.jifenqiang.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.norvarel.jifenqiang.JiFenQiangService;
import com.norvarel.jifenqiang.SdkInfo;
import com.norvarel.jifenqiang.bean.AppDetail;
import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.util.AppUtils;

import org.json.JSONObject;

/**
 * 详情页和列表按钮的任务：未下载则下载，已下载则安装，已安装则打开体验并记下开始时间
 * ("pkg_remain_time")，体验满时长后向服务器为账号领取这一步的返利。
 * 界面模式回 0x11（成功）/0x08（服务器提示，obj 为带 message 的 AppInfo）/0x13（网络）；
 * 广播模式发 "request_money"（TASK_ID、CANREBATE）。
 */
public class AppRebateTask implements Runnable {
	private final Context context;
	private final Handler handler;
	private final AppInfo app;
	private final String upacc;
	private final int rtype;

	public AppRebateTask(Context context, Handler handler, AppInfo app) {
		this.context = context;
		this.handler = handler;
		this.app = app;
		this.upacc = null;
		this.rtype = 1;
	}

	public AppRebateTask(Context context, AppInfo app, String upacc, int rtype) {
		this.context = context;
		this.handler = null;
		this.app = app;
		this.upacc = upacc;
		this.rtype = rtype;
	}

	@Override
	public void run() {
		int what;
		String message = null;
		boolean rebated = false;
		try {
			if (!AppUtils.isAppInstalled(context, app.packageName)) {
				if (AppUtils.isApkDownloaded(app.downloadUrl, app.fileName)) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.setDataAndType(Uri.fromFile(AppUtils.apkFile(app.downloadUrl, app.fileName)),
							"application/vnd.android.package-archive");
					context.startActivity(install);
					report("install");
				} else {
					DownloadManager.getInstance().addTask(context, app);
					report("download");
				}
				context.startService(new Intent(context, JiFenQiangService.class).putExtra("AppBean", app));
				what = 0x11;
			} else if (AppUtils.isTrialDone(context, app)) {
				JSONObject answer = new JSONObject(SdkInfo.request(context, "rebate", "softId", app.softId,
						"step", app.finishedSteps + 1, "rtype", rtype, "upacc", upacc));
				if (answer.optInt("code", 1) == 0) {
					app.finishedSteps = app.taskState = app.status = answer.optInt("finishedSteps", app.finishedSteps + 1);
					context.getSharedPreferences("pkg_remain_time", 0).edit().remove(app.packageName).commit();
					rebated = true;
					what = 0x11;
				} else {
					message = answer.optString("message");
					what = 0x08;
				}
			} else {
				Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
				if (launch != null) {
					launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launch);
				}
				android.content.SharedPreferences times = context.getSharedPreferences("pkg_remain_time", 0);
				if (times.getLong(app.packageName, -1) <= 0) {
					times.edit().putLong(app.packageName, System.currentTimeMillis()).commit();
				}
				report("run");
				what = 0x11;
			}
		} catch (Exception e) {
			what = 0x13;
		}
		if (handler != null) {
			Message msg = handler.obtainMessage(what);
			if (what == 0x08) {
				AppInfo info = new AppInfo();
				info.message = message;
				msg.obj = info;
			}
			handler.sendMessage(msg);
		} else {
			Intent intent = new Intent("request_money");
			intent.putExtra("TASK_ID", app.softId);
			intent.putExtra("CANREBATE", String.valueOf(rebated));
			context.sendBroadcast(intent);
		}
	}

	private void report(String action) throws Exception {
		SdkInfo.report(context, AppDetail.of(app), action);
	}
}
