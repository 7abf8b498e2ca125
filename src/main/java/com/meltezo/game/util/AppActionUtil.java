package com.meltezo.game.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.meltezo.game.base.GlobalState;
import com.meltezo.game.base.HttpState;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.common.SdkParams;
import com.meltezo.game.controller.coin.CoinDataHelper;
import com.meltezo.game.controller.download.DownloadDao;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.net.HttpHelper;
import com.meltezo.game.model.SplashAd;
import com.meltezo.game.ui.dialog.MessageDialog;
import com.meltezo.game.ui.view.ProgressButton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's shared screen actions: starting screens, launching games, preferences, the
 * download badge and the download button looks, and registration with the game server.
 */
public class AppActionUtil {

	public static void init(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		SoxanConfig.newInstance(activity);
	}

	public static void initActivity(Activity activity) {
		init(activity);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle, boolean finish) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (finish && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public static void openActivity(Context context, Class<?> cls, Bundle bundle, boolean finish) {
		startActivity(context, cls, bundle, finish);
	}

	/** Shows the number of unfinished downloads (states 1 to 3) on the badge. */
	public static void updateDownloadCount(Activity activity, Button numButton, Button downloadButton) {
		if (numButton == null) {
			return;
		}
		DownloadDao dao = new DownloadDao(activity);
		int count = 0;
		for (DownloadTask t : dao.getAll()) {
			int s = t.getState().intValue();
			if (s >= 1 && s <= 3) {
				count++;
			}
		}
		dao.close();
		numButton.setText(String.valueOf(count));
		numButton.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public static void updateDownloadButtons(Activity activity, Button numButton, Button downloadButton) {
		updateDownloadCount(activity, numButton, downloadButton);
	}

	public static void refreshDownloadNum(Activity activity, Button numButton, Button downloadButton) {
		updateDownloadCount(activity, numButton, downloadButton);
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isInstalled(String packageName, Context context) {
		return isAppInstalled(packageName, context);
	}

	public static boolean isTaskInstalled(Context context, DownloadTask task) {
		return task.getPackageName() != null && isAppInstalled(task.getPackageName(), context);
	}

	public static void openApp(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void launchApp(String packageName, Context context) {
		openApp(packageName, context);
	}

	/** The look of a button whose download runs. */
	public static void setButtonState(Button button, Context context) {
		button.setText("暂停");
		button.setBackgroundColor(color(context, "soxan_down_progress_gray"));
		button.setTextColor(color(context, "soxan_down_gray"));
	}

	public static void setDownloadingStyle(Button button, Context context) {
		setButtonState(button, context);
	}

	public static void showInstallState(ProgressButton button, Activity activity) {
		button.setEnabled(true);
		button.cancelDown();
		button.setBackgroundResource(ResourceHelper.getResId(activity, "drawable", "soxan_00_btn_confirm_selector"));
		button.setTextColor(color(activity, "soxan_white"));
		button.setText("安装");
	}

	public static void showDownloadingState(ProgressButton button, Activity activity) {
		button.setEnabled(true);
		setButtonState(button, activity);
		button.setDrawBackgroundColor(color(activity, "soxan_down_progress_gray"));
		button.setDrawProgressColor(color(activity, "soxan_orange_dialog_confirm_focus"));
	}

	public static void showPausedState(ProgressButton button, Activity activity) {
		button.setEnabled(true);
		button.cancelDown();
		button.setBackgroundResource(ResourceHelper.getResId(activity, "drawable", "soxan_00_btn_confirm_selector"));
		button.setTextColor(color(activity, "soxan_white"));
		button.setText("继续");
	}

	static int color(Context context, String name) {
		return context.getResources().getColor(ResourceHelper.getResId(context, "color", name));
	}

	public static String getPreference(Context context, String key) {
		return context.getSharedPreferences("soxan_prefs", Context.MODE_PRIVATE).getString(key, null);
	}

	public static void savePreference(Context context, String key, String value) {
		context.getSharedPreferences("soxan_prefs", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void saveConfig(Context context, String key, String value) {
		savePreference(context, key, value);
	}

	public static void saveValue(Context context, String key, String value) {
		savePreference(context, key, value);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String text) {
		final MessageDialog dialog = new MessageDialog(context);
		dialog.setTitleText("手闲游戏");
		dialog.setMessageText(text);
		dialog.setConfirmButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	public static ProgressDialog createProgressDialog(Activity activity, String message) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		return dialog;
	}

	/**
	 * Registers the device with the game server in the background and keeps the session it
	 * answers: token, user, nickname, coins and the splash image.
	 */
	public static void startGame(final Activity activity, SoxanConfig config, final String channelId, final SdkParams params) {
		final Context context = activity.getApplicationContext();
		SoxanConfig.setChannelId(channelId);
		if (params != null) {
			SoxanConfig.setAppId(params.appId);
			SoxanConfig.setAppKey(params.appKey);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> values = new ArrayList<NameValuePair>();
				values.add(new BasicNameValuePair("appId", params != null ? params.appId : SoxanConfig.getAppId()));
				values.add(new BasicNameValuePair("appKey", params != null ? params.appKey : SoxanConfig.getAppKey()));
				if (params != null) {
					values.add(new BasicNameValuePair("sdkUserId", params.userId));
					values.add(new BasicNameValuePair("protocol", params.protocol));
				}
				try {
					JSONObject r = HttpHelper.request("register", values);
					if (r.optInt("result") != HttpState.HTTP_RESULT_SUCCESS) {
						return;
					}
					GlobalState.account = r.optString("account");
					GlobalState.coins = r.optInt("coins");
					GlobalState.setUserInfo(SoxanConfig.getDeviceId(), r.optString("nickname"), r.optString("userId"));
					CoinDataHelper coins = new CoinDataHelper(context);
					coins.saveCoin(SoxanConfig.getDeviceId(), SoxanConfig.getUserId(), GlobalState.coins);
					coins.close();
					JSONObject splash = r.optJSONObject("splash");
					if (splash != null) {
						SplashAd.save(context, splash.optString("imageUrl"), splash.optLong("startTime"), splash.optLong("endTime"));
					}
					SoxanConfig.setToken(r.optString("token"));
				} catch (Exception e) {
					ErrorLogger.log(AppActionUtil.class, e);
				}
			}
		}, "soxan-register").start();
	}
}
