package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.model.VersionInfo;
import com.meltezo.game.util.StringUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server for a newer version; execute(versionCode). A newer one is broadcast to
 * UpdateVersionReceiver (update_receiver_type 4) and handed on in obj.
 */
public class VersionCheckTask extends ServerTask<String> {

	public VersionCheckTask(Context context, Handler handler) {
		super(context, handler, "version");
	}

	@Override
	List<NameValuePair> params(String[] args) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("versionCode", args[0]));
		return list;
	}

	@Override
	void parse(JSONObject reply, Message msg, String[] args) {
		if (!StringUtil.isEmpty(reply.optString("downloadUrl"))) {
			msg.obj = new VersionInfo(reply.optInt("version"), reply.optInt("updateType"),
					reply.optString("downloadUrl"), reply.optString("description"));
		}
	}

	@Override
	protected void onPostExecute(Message msg) {
		if (msg.obj != null) {
			Intent intent = new Intent("android.intent.action.BDT_APP_UPDATE");
			intent.putExtra("update_receiver_type", 4);
			intent.putExtra("version", (VersionInfo) msg.obj);
			context.sendBroadcast(intent);
		}
		super.onPostExecute(msg);
	}
}
