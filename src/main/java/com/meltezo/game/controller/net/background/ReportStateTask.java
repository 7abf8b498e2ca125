package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.Message;

import com.meltezo.game.base.GlobalState;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.coin.CoinDataHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a game's download, install or activation; execute(appCode, state). The coin balance
 * the server answers is kept.
 */
public class ReportStateTask extends ServerTask<String> {
	public static final Integer STATE_DOWNLOADED = Integer.valueOf(3);
	public static final Integer STATE_INSTALLED = Integer.valueOf(4);
	public static final Integer STATE_ACTIVATED = Integer.valueOf(5);
	private final int type;

	public ReportStateTask(Context context, int type) {
		super(context, null, "report");
		this.type = type;
	}

	@Override
	List<NameValuePair> params(String[] args) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appCode", args[0]));
		list.add(new BasicNameValuePair("state", args[1]));
		list.add(new BasicNameValuePair("type", String.valueOf(type)));
		return list;
	}

	@Override
	void parse(JSONObject reply, Message msg, String[] args) {
		if (reply.has("coins")) {
			GlobalState.coins = reply.optInt("coins");
			CoinDataHelper dao = new CoinDataHelper(context);
			dao.saveCoin(SoxanConfig.getDeviceId(), SoxanConfig.getUserId(), GlobalState.coins);
			dao.close();
		}
	}
}
