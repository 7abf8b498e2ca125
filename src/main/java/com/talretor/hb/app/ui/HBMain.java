package com.talretor.hb.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talretor.hb.app.R;

import alvoVan.max.db.model.AppConfig;

import java.util.Timer;

/**
 * 启动页：显示片刻后进入主界面HBMainScreen并关闭自己
 */
public class HBMain extends Activity {

	/** 旧版本数据库中的手机号，由DatabaseHelper.onUpgrade写入 */
	public static String userPhone = "";

	/** 启动页显示时间 */
	static final long SPLASH_TIME = 1500;

	Runnable delayedRunnable = new HBMainStartRunnable(this);

	private Timer timer;

	private boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_main);
		timer = new Timer();
		timer.schedule(new HBMainTimerTask(this), SPLASH_TIME);
	}

	/**
	 * 计时结束，在Timer线程中调用，转到UI线程进入主界面
	 */
	final void onTimerTick() {
		runOnUiThread(new HBMainPostRunnable(this));
	}

	final void startMain() {
		if (started) {
			return;
		}
		started = true;
		// 老用户升级后带出原手机号
		if (!"".equals(userPhone) && "".equals(AppConfig.getSessionKey())) {
			AppConfig.setSessionKey(userPhone);
		}
		Intent intent = new Intent(this, HBMainScreen.class);
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}
}
