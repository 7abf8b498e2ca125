package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.base.HttpState;
import com.meltezo.game.common.AppState;
import com.meltezo.game.controller.net.HttpHelper;
import com.meltezo.game.model.Game;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One request to the game server in the background. The handler gets MSG_WHAT_FINISH with what
 * parse put in the message, or MSG_WHAT_ERROR_NETWORK / MSG_WHAT_ERROR_SERVICE.
 */
abstract class ServerTask<P> extends AsyncTask<P, Void, Message> {
	protected final Context context;
	protected final Handler handler;
	private final String path;

	ServerTask(Context context, Handler handler, String path) {
		this.context = context;
		this.handler = handler;
		this.path = path;
	}

	abstract List<NameValuePair> params(P[] args);

	abstract void parse(JSONObject reply, Message msg, P[] args) throws JSONException;

	@Override
	protected Message doInBackground(P... args) {
		Message msg = Message.obtain();
		try {
			JSONObject reply = HttpHelper.request(path, params(args));
			msg.arg2 = reply.optInt("result");
			if (msg.arg2 != HttpState.HTTP_RESULT_SUCCESS) {
				msg.what = AppState.MSG_WHAT_ERROR_SERVICE;
			} else {
				msg.what = AppState.MSG_WHAT_FINISH;
				parse(reply, msg, args);
			}
		} catch (IOException e) {
			msg.what = AppState.MSG_WHAT_ERROR_NETWORK;
		} catch (JSONException e) {
			msg.what = AppState.MSG_WHAT_ERROR_SERVICE;
		}
		return msg;
	}

	@Override
	protected void onPostExecute(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	static List<Game> games(JSONArray array) {
		List<Game> list = new ArrayList<Game>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(new Game(array.optJSONObject(i)));
		}
		return list;
	}
}
