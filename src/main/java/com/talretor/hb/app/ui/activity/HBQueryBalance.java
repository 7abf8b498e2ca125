/*
 * Shows the account balance and VIP details. onCreate binds the text views and routes close,
 * recharge and point-detail clicks to one listener. Each time the screen resumes, the money fields
 * are reset to a loading text. A MoneyInfoRequest then runs on a new background thread and gets
 * handler, a BalanceHandler bound to this activity. normalizeLevel keeps a level inside the
 * seven-entry vipLevelNames array.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.umeng.a.b_2;

import alvoVan.max.request2.MoneyInfoRequest;

public class HBQueryBalance extends Activity {

	TextView balanceView;
	TextView giftBalanceView;
	TextView phoneBillView;
	TextView levelView;
	TextView pointsView;
	TextView cardView;
	TextView expireView;
	TextView dateView;

	// clamps the VIP level into the range 0..6
	final int normalizeLevel(int level) {
		// Worked cases: -1 and 0 give 0, 3 stays 3, 9 gives 6 and -5 gives 0, so the result can
		// always index vipLevelNames.
		if (level == -1)
			level = 0;
		else if (level < 1 || level > 6) {
			if (level > 6)
				level = 6;
			else
				level = 0;
		}
		return level;
	}

	/**
	 * Seven names, indexed 0 to 6, which is the range normalizeLevel returns.
	 */
	String[] vipLevelNames = { "体验嘉宾", "普通VIP", "黄金VIP", "白金VIP", "钻石VIP",
			"皇冠VIP", "至尊VIP" };

	/**
	 * Only the five money and point fields are reset, and the date, card and level views keep
	 * their previous text.
	 */
	private void setLoadingText() {
		balanceView.setText("获取中");
		giftBalanceView.setText("获取中");
		expireView.setText("获取中");
		pointsView.setText("获取中");
		phoneBillView.setText("获取中");
	}

	private OnClickListener clickListener = new BalanceClickListener(this);
	Handler handler = new BalanceHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_query_balance);

		TextView titleView = (TextView) findViewById(R.id.content_title);
		titleView.setText("余额查询");

		

		findViewById(R.id.close_btn).setOnClickListener(clickListener);

		findViewById(R.id.save_btn).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.save_btn)).setText("充值");
		findViewById(R.id.save_btn).setOnClickListener(clickListener);

		balanceView = (TextView) findViewById(R.id.balance);
		giftBalanceView = (TextView) findViewById(R.id.gift_balance);
		expireView = (TextView) findViewById(R.id.point_expire);
		dateView = (TextView) findViewById(R.id.balance_date);
		phoneBillView = (TextView) findViewById(R.id.phone_balance);
		pointsView = (TextView) findViewById(R.id.points);
		cardView = (TextView) findViewById(R.id.vip_card);
		levelView = (TextView) findViewById(R.id.vip_level);

		((TextView) findViewById(R.id.point_detail))
				.setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean stopPropagation = false;
		// Only the first back press finishes the screen, and only that press is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			stopPropagation = true;
			finish();
		}
		return stopPropagation;
	}

	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	protected void onResume() {
		// The loading text is set before the request starts, so stale values are replaced on every
		// return to the foreground. A new thread is started on each resume.
		setLoadingText();
		new Thread(new MoneyInfoRequest(handler)).start();
		super.onResume();
		b_2.b(this);
			
	}

}
