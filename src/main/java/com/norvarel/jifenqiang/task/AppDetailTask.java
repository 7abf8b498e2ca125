package com.norvarel.jifenqiang.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norvarel.jifenqiang.JiFenQiangSDK$DetailBroadCastReciever;
import com.norvarel.jifenqiang.SdkInfo;
import com.norvarel.jifenqiang.bean.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 取一个应用的详情：界面模式把 AppInfo 交给 handler（0x01；服务器的提示 0x08；网络错误 0x13），
 * 广播模式把应答原文作为 "Detaildata" 广播出去。
 */
public class AppDetailTask implements Runnable {
	private final Context context;
	private final Handler handler;
	private final int softId, adZone, currId, adType, rev;

	public AppDetailTask(Context context, Handler handler, int softId, int adZone, int currId, int adType) {
		this.context = context;
		this.handler = handler;
		this.softId = softId;
		this.adZone = adZone;
		this.currId = currId;
		this.adType = adType;
		this.rev = 0;
	}

	public AppDetailTask(Context context, int softId, int adZone, int currId, int adType, int rev) {
		this.context = context;
		this.handler = null;
		this.softId = softId;
		this.adZone = adZone;
		this.currId = currId;
		this.adType = adType;
		this.rev = rev;
	}

	static String fetch(Context context, int softId, int adZone, int currId, int adType) throws IOException {
		return SdkInfo.request(context, "detail", "softId", softId, "adZone", adZone, "currId", currId, "adType", adType);
	}

	/** 取详情并解析；服务器拒绝时返回只带 message 的 AppInfo。 */
	public static AppInfo load(Context context, int softId, int adZone, int currId, int adType) throws IOException {
		try {
			return parseApp(new JSONObject(fetch(context, softId, adZone, currId, adType)));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void run() {
		if (handler == null) {
			Intent intent = new Intent(context, JiFenQiangSDK$DetailBroadCastReciever.class);
			try {
				intent.putExtra("Detaildata", SdkInfo.request(context, "detail", "softId", softId, "adZone", adZone,
						"currId", currId, "adType", adType, "rev", rev));
			} catch (IOException e) {
				intent.putExtra("Detaildata", (String) null);
			}
			context.sendBroadcast(intent);
			return;
		}
		Message msg = handler.obtainMessage();
		try {
			AppInfo app = load(context, softId, adZone, currId, adType);
			msg.what = app.softId == 0 ? 0x08 : 0x01;
			msg.obj = app;
		} catch (IOException e) {
			msg.what = 0x13;
		}
		handler.sendMessage(msg);
	}

	static String[] strings(JSONArray a) {
		if (a == null) {
			return null;
		}
		String[] s = new String[a.length()];
		for (int i = 0; i < s.length; i++) {
			s[i] = a.optString(i);
		}
		return s;
	}

	private static String text(JSONObject o, String key) {
		return o.isNull(key) ? null : o.optString(key);
	}

	/** 服务器的一条应用记录；同义字段一起赋值。 */
	public static AppInfo parseApp(JSONObject o) {
		AppInfo app = new AppInfo();
		app.id = app.softId = app.appId = o.optInt("softId");
		app.name = app.appName = text(o, "name");
		app.packageName = text(o, "packageName");
		app.iconUrl = text(o, "iconUrl");
		app.brief = text(o, "brief");
		app.type = text(o, "type");
		app.size = text(o, "size");
		app.howTo = text(o, "howTo");
		app.description = text(o, "description");
		app.captures = text(o, "captures");
		app.downloadUrl = text(o, "downloadUrl");
		app.fileName = text(o, "fileName");
		app.rebate = text(o, "rebate");
		app.unit = app.rebateUnit = text(o, "unit");
		app.message = text(o, "message");
		app.adType = o.optInt("adType");
		app.adZone = o.optInt("adZone");
		app.currId = o.optInt("currId");
		app.adData = text(o, "adData");
		app.adExtra = text(o, "adExtra");
		app.stepType = o.optInt("stepType", 272);
		app.finishedSteps = o.optInt("finishedSteps");
		app.finishedState = app.stepType - 271;
		app.taskState = app.status = o.optInt("taskState", app.finishedSteps);
		app.firstStepMinutes = o.optInt("firstStepMinutes");
		app.firstStepTime = text(o, "firstStepTime");
		app.continuousFlag = o.optInt("continuousFlag");
		app.active = app.signState = o.optInt("active");
		app.downloadType = app.openType = o.optInt("downloadType");
		app.secondStep = app.firstRebates = strings(o.optJSONArray("secondStep"));
		app.thirdStep = app.secondRebates = strings(o.optJSONArray("thirdStep"));
		app.fourthStep = strings(o.optJSONArray("fourthStep"));
		return app;
	}
}
