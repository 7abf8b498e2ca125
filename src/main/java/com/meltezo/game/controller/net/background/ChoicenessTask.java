package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.controller.game.GameDao;
import com.meltezo.game.controller.net.RequestParams;
import com.meltezo.game.model.Game;
import com.meltezo.game.util.StringUtil;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.List;

/**
 * Loads a page of the featured list (arg1 = page, obj = List of Game) and caches it.
 */
public class ChoicenessTask extends ServerTask<RequestParams> {

	public ChoicenessTask(Context context, Handler handler) {
		super(context, handler, "choiceness");
	}

	@Override
	List<NameValuePair> params(RequestParams[] args) {
		return args[0].getParams();
	}

	@Override
	void parse(JSONObject reply, Message msg, RequestParams[] args) {
		List<Game> games = games(reply.optJSONArray("games"));
		int page = StringUtil.toInt(args[0].get("currPage"));
		GameDao dao = new GameDao(context);
		dao.save(games, (page - 1) * StringUtil.toInt(args[0].get("pageSize")));
		dao.close();
		msg.arg1 = page;
		msg.obj = games;
	}
}
