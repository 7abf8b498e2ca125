package com.norvarel.jifenqiang.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.norvarel.jifenqiang.bean.AppInfo;

import java.io.File;

public class AppUtils {

	public static boolean isAppInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isInstalled(Context context, String packageName) {
		return isAppInstalled(context, packageName);
	}

	/** 安装包的保存位置：/sdcard/download/文件名（没有文件名时取下载地址的最后一段）。 */
	public static File apkFile(String url, String fileName) {
		if (fileName == null || fileName.length() == 0) {
			fileName = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
		}
		return new File(Environment.getExternalStorageDirectory() + "/download/" + fileName);
	}

	public static boolean isApkDownloaded(String url, String fileName) {
		File file = apkFile(url, fileName);
		return file.isFile() && file.length() > 0;
	}

	/** 安装奖励未领时为 "isInstall"，否则为下一次签到的奖励。 */
	public static String getSignInRebate(AppInfo app) {
		String[] step = nextStep(app);
		if (app.finishedSteps == 0) {
			return "isInstall";
		}
		return step != null && step.length > 1 ? step[1] : "";
	}

	public static String getRebateState(AppInfo app) {
		return getSignInRebate(app);
	}

	/** 当前这一步（第 finishedSteps+1 步）的 [天数, 返利, 分钟, 完成时间]；第一步为 null。 */
	static String[] nextStep(AppInfo app) {
		switch (app.finishedSteps) {
		case 1:
			return app.secondStep;
		case 2:
			return app.thirdStep;
		case 3:
			return app.fourthStep;
		default:
			return null;
		}
	}

	/** 当前这一步需要体验的分钟数。 */
	public static int minutesNeeded(AppInfo app) {
		if (app.finishedSteps == 0) {
			return app.firstStepMinutes;
		}
		String[] step = nextStep(app);
		return step != null && step.length > 2 ? Integer.parseInt(step[2]) : 0;
	}

	/** 已安装，且从记下的体验开始时间（"pkg_remain_time"）起已满当前这一步的分钟数。 */
	public static boolean isTrialDone(Context context, AppInfo app) {
		long start = context.getSharedPreferences("pkg_remain_time", 0).getLong(app.packageName, -1);
		return start > 0 && isAppInstalled(context, app.packageName)
				&& (System.currentTimeMillis() - start) / 1000 / 60 >= minutesNeeded(app);
	}
}
