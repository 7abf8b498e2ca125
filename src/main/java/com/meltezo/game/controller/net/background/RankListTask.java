package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.controller.net.RequestParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page of a ranking; execute(RequestParams, rankType). arg1 = page, obj = List of Game.
 */
public class RankListTask extends ServerTask<Object> {
	private final int page;

	public RankListTask(Context context, Handler handler, int page) {
		super(context, handler, "rank");
		this.page = page;
	}

	@Override
	List<NameValuePair> params(Object[] args) {
		List<NameValuePair> list = new ArrayList<NameValuePair>(((RequestParams) args[0]).getParams());
		list.add(new BasicNameValuePair("type", String.valueOf(args[1])));
		return list;
	}

	@Override
	void parse(JSONObject reply, Message msg, Object[] args) {
		msg.arg1 = page;
		msg.obj = games(reply.optJSONArray("games"));
	}
}
