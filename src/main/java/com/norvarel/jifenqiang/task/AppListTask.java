package com.norvarel.jifenqiang.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norvarel.jifenqiang.SdkInfo;
import com.norvarel.jifenqiang.bean.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 取应用列表的一页。界面模式：handler 收到 what 2，obj 为各组应用
 * (ArrayList&lt;ArrayList&lt;AppInfo&gt;&gt;)，arg1 为 currId，data 的 "type" 为模板类型；出错为 0x13。
 * 广播模式：应答原文作为 "getList" 广播的 "Listdata"。
 */
public class AppListTask implements Runnable {
	public static final int LIST = 2;
	private final Context context;
	private final Handler handler;
	private final String page;
	private final int rev;

	public AppListTask(Context context, String page, int rev) {
		this.context = context;
		this.handler = null;
		this.page = page;
		this.rev = rev;
	}

	public AppListTask(Context context, Handler handler, String page) {
		this.context = context;
		this.handler = handler;
		this.page = page;
		this.rev = 0;
	}

	@Override
	public void run() {
		if (handler == null) {
			Intent intent = new Intent("getList");
			try {
				intent.putExtra("Listdata", SdkInfo.request(context, "list", "page", page, "rev", rev));
			} catch (Exception e) {
				intent.putExtra("Listdata", (String) null);
			}
			context.sendBroadcast(intent);
			return;
		}
		Message msg = handler.obtainMessage();
		try {
			JSONObject answer = new JSONObject(SdkInfo.request(context, "list", "page", page));
			ArrayList<ArrayList<AppInfo>> groups = new ArrayList<ArrayList<AppInfo>>();
			JSONArray lists = answer.getJSONArray("lists");
			for (int i = 0; i < lists.length(); i++) {
				JSONArray apps = lists.getJSONArray(i);
				ArrayList<AppInfo> group = new ArrayList<AppInfo>();
				for (int j = 0; j < apps.length(); j++) {
					group.add(AppDetailTask.parseApp(apps.getJSONObject(j)));
				}
				groups.add(group);
			}
			msg.what = LIST;
			msg.obj = groups;
			msg.arg1 = answer.optInt("currId");
			msg.getData().putString("type", answer.optString("type", "14"));
		} catch (Exception e) {
			msg.what = 0x13;
		}
		handler.sendMessage(msg);
	}
}
