/*
 * Shows the home screen with a back button, a download-manager button and a download-count button,
 * and sets up app-wide startup state. onCreate binds the buttons and shares the download button
 * through AppState. It also sets the session state, records the network type and screen metrics,
 * registers the update receiver and starts a version check. onResume refreshes the download count
 * and broadcasts the update action the receiver is registered for; onDestroy unregisters it and
 * releases the session. SoxanInitService.running is cleared on create, start and resume, and only
 * onDestroy sets it back to true.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.common.AppState;
import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.controller.net.background.UpdateVersionReceiver;
import com.meltezo.game.controller.net.background.VersionCheckTask;
import com.meltezo.game.ui.dialog.MessageDialog;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.NetworkUtil;
import com.meltezo.game.util.StringUtil;

/**
 * 
 * <p class="detail">
 * 功能： 软件首页类程序
 *
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Obtained in onCreate and put in state 1 there, refreshed on each resume and released on
	 * destroy.
	 */
	private SessionManager manager;

	/**
	 * Set to this activity in onCreate and used afterwards for every resource-id lookup and
	 * preference access.
	 */
	static Context appContext;

	private UpdateVersionReceiver updateReceiver;

	private Button backButton;

	/**
	 * Static so other code can reach the current instance's button; it is reassigned on every
	 * onCreate.
	 */
	public static Button downloadButton;

	public static Button downloadNumButton;
	
	
	public final void refreshDownloadButtons() {
		AppActionUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name at runtime through ResourceHelper, and both download buttons
		// open the same download manager screen.
		if (v.getId() == ResourceHelper.getResId(appContext, "id", "btn_download")
				|| v.getId() == ResourceHelper.getResId(appContext, "id",
						"btn_download_num")) {
			AppActionUtil.openActivity(this, DownloadManagerActivity.class, null, false);
		} else if (v.getId() == ResourceHelper.getResId(appContext, "id", "btn_back")) {
			// Counts back-button presses in the KEY_VERSION preference and shows the message
			// dialog on every third press. A stored "0" becomes "1", "1" becomes "2", and at "2"
			// the dialog shows and the count resets to "0". An empty value is first saved as "0".
			// A non-numeric value makes parseInt throw, and the empty catch drops the press.
			try {
				String key = AppActionUtil.getPreference(appContext, "KEY_VERSION");
				if (StringUtil.isEmpty(key)) {
					key = "0";
					AppActionUtil.savePreference(appContext, "KEY_VERSION", "0");
				}
				int countNum = Integer.parseInt(key);
				if (countNum >= 2) {
					MessageDialog dialog = new MessageDialog(appContext);
					dialog.setConfirmButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					dialog.setMessageText("v2.1.1&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br/>一刻也闲不下来");
					dialog.setTitleText("手闲游戏");
					dialog.show();
					AppActionUtil.savePreference(appContext, "KEY_VERSION", "0");
				} else {
					countNum = countNum + 1;
					AppActionUtil.savePreference(appContext, "KEY_VERSION", String.valueOf(countNum));
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActionUtil.initActivity(this);
		setContentView(ResourceHelper
				.getResId(this, "layout", "soxan_00_main"));
		SoxanInitService.running = false;
		appContext = this;

		backButton = (Button) findViewById(ResourceHelper.getResId(appContext,
				"id", "btn_back"));
		backButton.setText("应用中心");
		backButton.setOnClickListener(this);

		downloadButton = (Button) findViewById(ResourceHelper.getResId(appContext,
				"id", "btn_download"));
		downloadButton.setOnClickListener(this);
		// Shared so other screens can target this button; MustPlayActivity uses
		// AppState.downloadButton as the fly-to animation target. Whichever activity ran onCreate
		// last owns the reference.
		AppState.downloadButton = downloadButton;

		downloadNumButton = (Button) findViewById(ResourceHelper.getResId(appContext,
				"id", "btn_download_num"));
		downloadNumButton.setOnClickListener(this);

		manager = SessionManager.getInstance(this);
		manager.setState(1);
		SoxanConfig.setNetType(NetworkUtil.getNetType(this));

		// Reuses the receiver singleton for the same custom action that onResume broadcasts;
		// onDestroy unregisters it.
		if (updateReceiver == null) {
			updateReceiver = UpdateVersionReceiver.getInstance();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.BDT_APP_UPDATE");
		this.registerReceiver(updateReceiver, filter);

		int versionCode = AppActionUtil.getVersionCode(appContext);
		// The version code is passed as a string. Results go to versionHandler, whose handler
		// ignores every message.
		new VersionCheckTask(appContext, versionHandler)
				.execute(versionCode + "");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int currentScreenWidth = dm.widthPixels;
		int currentScreenHeight = dm.heightPixels;
		// A zero or negative metric leaves the previously stored AppState value in place. Only the
		// width is also saved, under "width_pixels_w".
		if (currentScreenWidth > 0) {
			AppState.screenWidth = currentScreenWidth;
		}
		if (currentScreenHeight > 0) {
			AppState.screenHeight = currentScreenHeight;
		}
		AppState.xdpi = dm.xdpi;
		AppState.ydpi = dm.ydpi;
		if (currentScreenWidth > 0) {
			AppActionUtil.savePreference(appContext, "width_pixels_w", String.valueOf(currentScreenWidth));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			this.unregisterReceiver(updateReceiver);
		}
		SoxanInitService.running = true;
		if (manager != null) {
			manager.release();
		}
	}

	boolean exitPending;

	/**
	 * The first back press sets exitPending, shows a toast and schedules exitHandler to clear the
	 * flag after 2000 ms. A second press inside that window finishes the activity. For back the
	 * method returns false without calling super; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean over = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
			if (!exitPending) {
				exitPending = true;
				AppActionUtil.showToast(appContext, "再按一次退出手闲游戏");
				exitHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				finish();
			}
		} else {
			over = super.onKeyDown(keyCode, event);
		}
		return over;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoxanInitService.running = false;
		// 更新下载通知数
		AppActionUtil.updateDownloadCount(this, downloadNumButton, downloadButton);
		// The broadcast carries update_receiver_type=3 to the receiver registered in onCreate.
		Intent intent = new Intent();
		intent.putExtra("update_receiver_type", 3);
		intent.setAction("android.intent.action.BDT_APP_UPDATE");
		appContext.sendBroadcast(intent);
		if (manager != null) {
			manager.refresh();
		}
	}

	private Handler versionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	/**
	 * Any message clears exitPending, which closes the 2-second window for a second back press.
	 */
	private Handler exitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				exitPending = false;
				break;
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		SoxanInitService.running = false;
	}

}
