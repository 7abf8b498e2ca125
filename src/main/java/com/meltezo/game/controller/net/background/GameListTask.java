package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.controller.net.RequestParams;
import com.meltezo.game.model.Game;
import com.meltezo.game.model.GameGroup;
import com.meltezo.game.model.GamePageInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page of the grouped must-play list of a plate: arg1 = the page the server answered,
 * obj = GamePageInfo.
 */
public class GameListTask extends ServerTask<RequestParams> {
	private final int plate;

	public GameListTask(Context context, Handler handler, int plate) {
		super(context, handler, "mustplay");
		this.plate = plate;
	}

	@Override
	List<NameValuePair> params(RequestParams[] args) {
		List<NameValuePair> list = new ArrayList<NameValuePair>(args[0].getParams());
		list.add(new BasicNameValuePair("plate", String.valueOf(plate)));
		return list;
	}

	@Override
	void parse(JSONObject reply, Message msg, RequestParams[] args) {
		List<GameGroup> groups = new ArrayList<GameGroup>();
		JSONArray array = reply.optJSONArray("groups");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject g = array.optJSONObject(i);
			GameGroup group = new GameGroup(g.optString("name"));
			List<Game> games = games(g.optJSONArray("games"));
			group.getGames().addAll(games);
			groups.add(group);
		}
		msg.arg1 = reply.optInt("currPage");
		msg.obj = new GamePageInfo(groups);
	}
}
