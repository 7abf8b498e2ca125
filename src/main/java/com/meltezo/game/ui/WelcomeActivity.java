/*
 * Shows the splash screen and starts the app. If the SessionManager already holds a token, it goes
 * straight to MainActivity. Otherwise it gathers the carrier, channel and optional SDK launch
 * parameters and passes them to AppActionUtil.startGame. It then starts SoxanInitService, saves a
 * KEY_ICON setting, shows the splash ad image when the current time falls inside the ad's window,
 * and posts SplashRunnable after 2000 ms.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meltezo.game.base.GlobalState;
import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.common.SdkParams;
import com.meltezo.game.image.BitmapLoader;
import com.meltezo.game.model.SplashAd;
import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.util.AppActionUtil;
import com.meltezo.game.util.ErrorLogger;
import com.meltezo.game.util.StringUtil;

public class WelcomeActivity extends Activity {
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActionUtil.init(this);
		// If switching to fullscreen fails, the error is logged and the screen still loads.
		try {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {
			ErrorLogger.log(e.getClass(), e);
		}
		setContentView(ResourceHelper.getResourceId(this, "layout",
				"soxan_00_welcome"));

		SessionManager manager = SessionManager.getInstance();
		// A stored token skips all the setup below, including the service start and the delayed
		// runnable.
		if (manager != null && manager.getToken() != null) {
			AppActionUtil.startActivity(this, MainActivity.class, null, true);
		} else {
			// 移动设备运营商
			String operator = "unknown";
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = telephonyManager.getSimOperator();
			// A carrier code not listed leaves operator as unknown; the result is stored in
			// GlobalState.operatorName.
			if (imsi != null) {
				// 中国移动 "46000"; "46002"
				if (imsi.equals("46000") || imsi.equals("46002")) {
					operator = "mobile";
				} else if (imsi.equals("46001")) {
					operator = "unicom";
				} else if (imsi.equals("46003")) {
					operator = "telecom";
				}
			}
			GlobalState.operatorName = operator;
			// 注册应用
			SoxanConfig config = SoxanConfig.newInstance(this);
			String channelId = SoxanConfig.getChannelId();
			boolean hasChannelId = !StringUtil.isEmpty(channelId);
			// An empty channel id is replaced with the default.
			if (!hasChannelId) {
				channelId = "123456";// 默认渠道
			}
			
			try {
				Intent intent = getIntent();
				SdkParams params = null;
				if(intent !=null) {
					String appId =  intent.getStringExtra("appId");
					String appKey = intent.getStringExtra("appKey");
					String userId = intent.getStringExtra("userId");
					String cId = intent.getStringExtra("channelId");
					String protocol = intent.getStringExtra("protocol");
					// SDK params are built only when appId, appKey, userId and protocol are all
					// non-empty, while channelId may be empty; otherwise null params are passed
					// on.
					if(!StringUtil.isEmpty(appId) && !StringUtil.isEmpty(appKey) 
							&& !StringUtil.isEmpty(userId) && !StringUtil.isEmpty(protocol)) {
						params = new SdkParams(appId, appKey, userId, cId, protocol);
					}
					
				}
				AppActionUtil.startGame(this, config, channelId, params);
				
				
			} catch (Exception e) {
				
			}

			// 启动系统服务
			Intent intent = new Intent(this, SoxanInitService.class);
			Bundle bundle = new Bundle();
			bundle.putInt("key", 106);
			intent.putExtras(bundle);
			startService(intent);

			AppActionUtil.saveConfig(this, "KEY_ICON", "2");

			// 启动背景显示
			ImageView llWelcomeBg = (ImageView) findViewById(ResourceHelper
					.getResourceId(this, "id", "ll_welcome_bg"));
			SplashAd splashAd = SplashAd.getInstance(this);
			if (splashAd != null) {

				long now = System.currentTimeMillis();
				long startTime = splashAd.getStartTime();
				long endTime = splashAd.getEndTime();
				// The ad shows only when now is inside the inclusive window. For example, with
				// start 1000, end 5000 and now 5000, it is shown.
				if (now >= startTime &&  now <= endTime){
					// 启动广告
					BitmapLoader loader = new BitmapLoader(this);
					loader.display(splashAd.getImageUrl(), llWelcomeBg, ImageView.ScaleType.FIT_XY);
				}
			}

			// 延时2s
			handler.postDelayed(new SplashRunnable(WelcomeActivity.this), 2000);
	
		}
	}
}
