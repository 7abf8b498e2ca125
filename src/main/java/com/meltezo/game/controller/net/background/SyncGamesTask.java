package com.meltezo.game.controller.net.background;

import android.content.Context;

import com.meltezo.game.controller.net.RequestParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes the cached first page of the featured list.
 */
public class SyncGamesTask extends ChoicenessTask {

	public SyncGamesTask(Context context) {
		super(context, null);
	}

	public void execute() {
		RequestParams params = new RequestParams();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("currPage", "1"));
		values.add(new BasicNameValuePair("pageSize", "15"));
		values.add(new BasicNameValuePair("plate", "1"));
		params.setParams(values);
		execute(new RequestParams[] { params });
	}
}
