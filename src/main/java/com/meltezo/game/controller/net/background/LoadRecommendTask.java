package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.model.Game;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads today's recommended games into recommendGames.
 */
public class LoadRecommendTask extends ServerTask<Void> {
	public static List<Game> recommendGames;

	public LoadRecommendTask(Context context, Handler handler) {
		super(context, handler, "recommend");
	}

	@Override
	List<NameValuePair> params(Void[] args) {
		return new ArrayList<NameValuePair>();
	}

	@Override
	void parse(JSONObject reply, Message msg, Void[] args) {
		recommendGames = games(reply.optJSONArray("games"));
		msg.obj = recommendGames;
	}
}
