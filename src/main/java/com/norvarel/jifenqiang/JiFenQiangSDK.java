/*
 * Static entry point of the app-wall SDK. init stores the sid and key in the "mMessage"
 * preferences that the activity also reads, then drops the local tables. bindButton makes a view
 * open the wall, openAppWall and openAppDetail start activities, and actionCode turns broadcast
 * actions into the codes the list receiver switches on. Package-wide state lives in static fields,
 * such as the listener the receivers read and pageSize for paging.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.norvarel.jifenqiang.bean.AppInfo;
import com.norvarel.jifenqiang.db.AppDatabase;
import com.norvarel.jifenqiang.task.AppDetailTask;
import com.norvarel.jifenqiang.util.Logger;

import java.util.ArrayList;

final public class JiFenQiangSDK {
	public static Boolean initialized = false; // 初始化标记
	/**
	 * Preference flag meaning the tables are due to be dropped; init sets it whenever both ids are
	 * given and clears it after the drop attempt.
	 */
	public static String tableDeletedKey = "delTabl";
	private static ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
	static int pageSize = 10;
	static AppInfo appInfo;
	static SdkListener listener;
	static Context appContext;
	private static Handler handler = new SdkHandler();
	private static SharedPreferences preferences;
	private static View anchorView;

	/**
	 * 登录应用墙 ：初始化方法
	 */
	public static void init(Context context, String sdkId, String sdkKey) {
		appContext = context; // 指定了上下文
		preferences = context.getSharedPreferences("mMessage", 0); // 存储appId和appKey
		SharedPreferences.Editor editor = preferences.edit();

		// Both values are needed; if either is null nothing is written, and any sid and key stored
		// earlier stay in place.
		if (sdkId != null && sdkKey != null) {
			editor.putString("sid", sdkId); // 存储appId
			editor.putString("aky", sdkKey);// 存储appKey

			editor.putBoolean(tableDeletedKey, true);
			Logger.log(context.getPackageName(), (new StringBuilder(String
					.valueOf(sdkId))).append("appid或者appkey").append(sdkKey)
					.toString());
		} else {
			Logger.log(context.getPackageName(), "appid或者appkey没定义好");
		}
		editor.commit();
		// The flag is read back after commit, so an init with both ids always drops the tables,
		// while an init without them drops only if the flag is still set from before.
		if (preferences.getBoolean(tableDeletedKey, false)) {
			// 调用数据库类的方法，删除数据表
			try {
				AppDatabase.dropTables(context);
			} catch (Exception e) {
				Logger.log(context.getPackageName(), "没有找到数据库 ");
			}
			// The flag is cleared even when dropTables threw, so that drop is not tried again on a
			// later call without ids.
			preferences.edit().putBoolean(tableDeletedKey, false).commit();
			Logger.log(context.getPackageName(), "数据表删除成功");
		}
	}

	/**
	 * 绑定 需要开启应用墙的按钮 、显示应用墙 打开应用墙
	 */
	public static void bindButton(Activity activity, View anchorView) {
		// The view is stored even when null, replacing any earlier one; the click listener is
		// attached only to a non-null view.
		JiFenQiangSDK.anchorView = anchorView; // 如果定义好queryview那么就进行监听
		if (anchorView != null) {
			JiFenQiangSDK.anchorView.setOnClickListener(new ButtonClick(
					activity));
		}
	}

	/**
	 * 开启应用墙方法
	 */
	public static void openAppWall(Context context) {
		Intent openWallIntent = new Intent(
				context, JiFenQiangActivity.class);
		// NEW_TASK allows the start from a non-activity context such as the application context.
		openWallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(openWallIntent); // 点击之后把界面跳转到应用墙
	}

	/**
	 * 根据appId直接打开应用详情页
	 */
	public static void openAppDetail(Context context, int appId) {
		if (appId != 0) {
			// With no cached appInfo, a detail task runs on a new thread with the SDK handler;
			// otherwise the detail activity opens straight from the cached app and list. appId 0
			// does nothing.
			if (appInfo == null) {
				Thread appDetailThread = new Thread(new AppDetailTask(context, handler, appId, 0, 0, 5));
				appDetailThread.start(); // 如果appInfo为空，先创建线程
			} else {
				Intent detailIntent = new Intent(context, JiFenQiangDetailActivity.class); // 打开应用详情页
				detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				detailIntent.putExtra("detail_softid", appInfo.softId);
				detailIntent.putExtra("detail_applist", appList);
				detailIntent.putExtra("detail_adzone", appInfo.adZone);
				detailIntent.putExtra("detail_currid", appInfo.currId);
				detailIntent.putExtra("detail_madtype", appInfo.adType);
				context.startActivity(detailIntent);
			}
		}
	}

	/**
	 * 获取用户sdkId 的方法
	 */
	public static String getSdkId(Context context) {
		return SdkInfo.getInstance().getSdkId(context);
	}

	/**
	 * 翻译事件码：将action的传递值，转换为某个方法的int码
	 */
	public static int actionCode(String action) {
		// The codes match the cases in the list receiver's switch; any other action returns -1.
		if (action.equals("getList")) {
			return 0;
		} else if (action.equals("APPLIST")) {
			return 1;
		} else if (action.equals("APPDETAIL")) {
			return 2;
		} else if (action.equals("APPDOWNLOAD")) {
			return 3;
		} else if (action.equals("APPINSTALL")) {
			return 4;
		} else if (action.equals("APPREBATE")) {
			return 5;
		} else
			return -1;
	}
}
