package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.model.GameInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a game's detail; execute(gameCd). obj = GameInfo.
 */
public class GameDetailLoadTask extends ServerTask<String> {

	public GameDetailLoadTask(Context context, Handler handler) {
		super(context, handler, "detail");
	}

	@Override
	List<NameValuePair> params(String[] args) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("gameCd", args[0]));
		return list;
	}

	@Override
	void parse(JSONObject reply, Message msg, String[] args) throws JSONException {
		msg.obj = new GameInfo(reply.getJSONObject("game"));
	}
}
