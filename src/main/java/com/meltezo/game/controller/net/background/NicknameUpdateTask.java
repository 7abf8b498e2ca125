package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.common.AppState;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a new nickname; execute(account, nickname, avatar). Always answers MSG_WHAT_FINISH with
 * the result code in obj.
 */
public class NicknameUpdateTask extends ServerTask<String> {

	public NicknameUpdateTask(Context context, Handler handler) {
		super(context, handler, "nickname");
	}

	@Override
	List<NameValuePair> params(String[] args) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("account", args[0]));
		list.add(new BasicNameValuePair("nickname", args[1]));
		list.add(new BasicNameValuePair("icon", args[2]));
		return list;
	}

	@Override
	void parse(JSONObject reply, Message msg, String[] args) {
	}

	@Override
	protected void onPostExecute(Message msg) {
		msg.obj = Integer.valueOf(msg.arg2);
		msg.what = AppState.MSG_WHAT_FINISH;
		super.onPostExecute(msg);
	}
}
