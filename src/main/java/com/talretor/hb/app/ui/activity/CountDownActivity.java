/*
 * Shows how long the limited free-calling period has left and when it expires. onCreate reads the
 * current time from the CountdownManager singleton and registers countHandler, so each message the
 * manager sends refreshes the display. Hours go to numberView and minutes to labelView. onDestroy
 * removes the handler so the manager stops updating this screen.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CountdownManager;
import com.talretor.hb.app.util.CountdownTime;

import alvoVan.max.project.im.MaxApplication;

public class CountDownActivity extends Activity implements View.OnClickListener {
	TextView numberView;
	TextView labelView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The message's contents are ignored. Every message triggers a fresh read of the manager's
	 * time.
	 */
	private Handler countHandler = new Handler() {

		public void handleMessage(Message msg) {
			CountdownTime time = CountdownManager.getInstance().getTime();
			numberView.setText(time.hours);
			labelView.setText(time.minutes);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prompt_activity_layout);
		((TextView)findViewById(R.id.title_bar_title)).setText("限时免费拨打");
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.layout_back).setOnClickListener(this);
		numberView = (TextView)findViewById(R.id.tv_countdown_hour);
		labelView = (TextView)findViewById(R.id.tv_countdown_minut);
		numberView.setTypeface(MaxApplication.getInstance().getTypeface());
		labelView.setTypeface(MaxApplication.getInstance().getTypeface());
		TextView date = (TextView)findViewById(R.id.tv_countdown_day);
		// The expiry text is the application's expire date followed by a fixed suffix.
		date.setText(MaxApplication.getInstance().getExpireDate() + "到期");
		CountdownTime time = CountdownManager.getInstance().getTime();
		numberView.setText(time.hours);
		labelView.setText(time.minutes);
		// Registered after the first display, so later updates come only from the manager.
		CountdownManager.getInstance().addHandler(countHandler);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so no update reaches the destroyed views.
		CountdownManager.getInstance().removeHandler(countHandler);
		super.onDestroy();
	}
}
