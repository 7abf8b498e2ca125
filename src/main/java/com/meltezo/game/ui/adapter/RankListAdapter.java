package com.meltezo.game.ui.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Rows of a ranking ("DOWNLOAD": most downloaded, else most played).
 */
public class RankListAdapter extends GameListAdapter {

	/** The rank type only chose the order the server answered in; the rows are alike. */
	public RankListAdapter(Activity activity, View.OnClickListener listener, String rankType) {
		super(activity, listener);
	}
}
