package com.meltezo.game.ui.adapter;

import android.app.Activity;

import com.meltezo.game.controller.game.GameHistoryDao;

import java.util.ArrayList;

/**
 * The installed games, read from the history by reload().
 */
public class MyGameAdapter extends MyGameAdapter2 {

	public MyGameAdapter(Activity activity) {
		super(activity, new ArrayList());
	}

	public void reload() {
		GameHistoryDao dao = new GameHistoryDao(activity);
		list.clear();
		list.addAll(dao.getAll());
		dao.close();
		notifyDataSetChanged();
	}
}
