/*
 * Runs the app's main tabbed screen: it hosts child activities behind a bottom tab bar and ties
 * together push registration, local broadcasts, a contacts observer, network callbacks, calls and
 * IM login. onCreate registers the login and IM receivers, checks registration, builds the tab bar
 * and posts a runnable to the decor view; refresh registers the remaining listeners, starts
 * InitDataService and arms a 40 s login timeout. Incoming text and voice chat messages are saved,
 * then either raised as notifications with unread counts or passed to the open chat. onResume
 * reloads badges, the update dialog and user data, and onDestroy undoes the registrations and
 * sends a logout request.
 */
package com.talretor.hb.app.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.BaseMessage;
import com.talretor.hb.app.bean.FileConfig;
import com.talretor.hb.app.bean.TextMessage;
import com.talretor.hb.app.bean.VoiceMessage;
import com.talretor.hb.app.callback.ShakeDetector;
import com.talretor.hb.app.receiver.SmsObserver;
import com.talretor.hb.app.service.InitDataService;
import com.talretor.hb.app.ui.activity.ChatActivity;
import com.talretor.hb.app.ui.activity.HBCallBackView;
import com.talretor.hb.app.ui.activity.HBComMessageApp;
import com.talretor.hb.app.ui.activity.HBInCallActivity;
import com.talretor.hb.app.ui.activity.UserRegisterApp;
import com.talretor.hb.app.ui.view.MaxMainBottom;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.ChatOpener;
import com.talretor.hb.app.util.ContactLookup;
import com.talretor.hb.app.util.DimenUtil;
import com.talretor.hb.app.util.FileUtil;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.ThreadPoolManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import alvoVan.max.ChannelHelper;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.connection.ConnectionManager;
import alvoVan.max.connection.SocketConnection;
import alvoVan.max.request.LogoutRequest;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.ActivityInfoRequest;
import alvoVan.max.request2.MessageBatch;
import alvoVan.max.request2.NewsPicRequest;
import alvoVan.max.request2.UserInfoRequest;
import alvoVan.max.voip.VoipProxy;
import alvoVan.max.voip.VoipService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Child tab activities are run through getLocalActivityManager, which is how handleTextMessage and
 * handleVoiceMessage find the "sms" tab.
 */
public class HBMainScreen extends ActivityGroup {

	MaxMainBottom bottomBar;
	/**是否已开始登录IM*/
	boolean loginStarted = false;
	MaxApplication app;
	public String from;
	Context context;
	LocalBroadcastManager broadcastManager;
	/**
	 * Time of the last back press that showed the exit toast; dispatchKeyEvent finishes only when
	 * the next press comes within 2000 ms of it.
	 */
	private long lastBackPressTime = 0;
	View tipView = null;
	RelativeLayout overlayLayout;
	/**
	 * Base of the retry backoff in milliseconds; nextRetryDelay multiplies it by 4, 8 or 16.
	 */
	private int baseDelay = 1000;
	/**
	 * One-based attempt counter that nextRetryDelay reads and then increments; startRetry and
	 * onLogoutAccount set it back to 1.
	 */
	int retryAttempt = 1;
	private boolean hasSmartBar; //是否带有SmartBar
	MediaPlayer notifyPlayer;
	private String signTime;    //签到的结果时间
	private String signState;   //签到的结果状态
	private String lastSignDate;   //最后一次签到时间
	private SimpleDateFormat dateFormat = new SimpleDateFormat("");
	PopupWindow signPopup = null;
	/**
	 * Cleared just before the first MessageBatch request in loadUserData, so that request is sent
	 * only while this is still true.
	 */
	boolean pushRequestPending = true;
	/** MessageBatch已返回 */
	boolean messagesLoaded;

	//handler
	Handler mainHandler = new MainMessageHandler(this);

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		//如果获取到焦点并且需要签到弹框
		if(hasFocus && needSignPopup()){
			showSignPopup();
		}
	}

	/**
	 * 判断是否需要签到的弹框
	 */
	private boolean needSignPopup(){
		// All three conditions must hold: stored signState is "0", the stored loginTime equals the
		// current formatted date, and lastSingDate differs from it. Keys are prefixed with the
		// device token, so each registration keeps its own values. As a side effect, this
		// refreshes the signTime and signState fields that showSignPopup then displays.
		boolean needShowPopup = false;
		Context applicationContext = MaxApplication.getInstance();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
		signTime = sharedPreferences.getString("signTime","");//签到成功返回
		signState = sharedPreferences.getString("signState","");   //签到状态 0 未签到
		//如果没签到
		if("0".equals(signState)){
			//获取登录时间
			String loginTime = sharedPreferences.getString(AppConfig.getDeviceToken()+"loginTime","");
			String todayTime = dateFormat.format(new Date());
			if(loginTime.equals(todayTime)){
				lastSignDate = sharedPreferences.getString(AppConfig.getDeviceToken()+"lastSingDate", "");
				if(!lastSignDate.equals(todayTime)){
					needShowPopup = true;
				}else{
					needShowPopup = false;
				}
			}
		}
		return needShowPopup;
	}
	/**
	 * 显示签到页面内容
	 */
	private void showSignPopup(){
		// The date is written and committed before the popup is built, so a second focus gain
		// during the 2 s display does not open another popup.
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MaxApplication.getInstance()).edit();
		lastSignDate = dateFormat.format(new Date());
		//存入当前时间
		edit.putString(AppConfig.getDeviceToken()+"lastSingDate",lastSignDate);
		edit.commit();

		LayoutInflater layoutInflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.signin_popup, null);
		// An 80 by 80 dp window; setting it focusable lets it take touch and key input while
		// shown.
		signPopup = new PopupWindow(contentView, DimenUtil.dipToPx(context, 80), DimenUtil.dipToPx(context, 80));
		signPopup.setFocusable(true);
		signPopup.setAnimationStyle(R.style.SignPopup);
		TextView timeText = (TextView) contentView.findViewById(R.id.tv_sign_time);
		timeText.setText(signTime);
		// Gravity.BOTTOM makes the y offset count upward from the bottom edge, so the popup sits
		// 120 dp above it.
		signPopup.showAtLocation((View) findViewById(R.id.rl_bottom_content),
				Gravity.BOTTOM, 0, DimenUtil.dipToPx(context, 120));
		//延迟 2秒后消失
		contentView.postDelayed(new DismissDialogRunnable(this), 2000);
	}

	ViewStub viewStub;

	Runnable refreshTask = new RefreshRunnable(this);

	/**
	 * The Handler is created on the thread that builds the activity, so onChange is delivered
	 * there; the observer is registered in registerReceivers and unregistered in onDestroy.
	 */
	private ContentObserver contactObserver = new ContentChangeObserver(this, new Handler());

	Handler pushHandler = new PushMessageHandler(this);

	/**
	 * Both receivers are registered in onCreate on the application-scoped LocalBroadcastManager;
	 * imReceiver listens for two actions, IM_ACTION and the chat receive action.
	 */
	private BroadcastReceiver loginReceiver = new LoginSuccessReceiver2(this);
	private BroadcastReceiver imReceiver = new IMMessageReceiver(this);
	
	/**
	 * Also carries message 10013, posted by startRetry and removed by onLogoutAccount, and the
	 * connect-timeout runnable that loginIm reposts.
	 */
	public Handler imHandler = new ImMessageHandler(this);
	private Handler networkHandler = new NetworkStateHandler(this);
	private Runnable connectTimeoutTask = new ConnectTimeoutRunnable(this);

	/**
	 * Registered for PUSH_ACTION in registerReceivers and set to null after unregistering in
	 * onDestroy.
	 */
	private BroadcastReceiver pushReceiver = new ScreenBroadcastReceiver(this);

	public VoipProxy voipProxy;

	private PushAgent pushAgent;

	/**
	 * Saved and restored under SHOW_UPDAT_DIALOG, so a recreated activity does not show the update
	 * dialog a second time.
	 */
	private boolean updateDialogShown;

	Dialog updateDialog;

	/**摇摆事件解析器*/
	ShakeDetector shakeDetector = null;
	/**震动器*/
	Vibrator vibrator;

	private boolean hasSmartBar() {
		try {
			// Reflection looks for a static hasSmartBar() on android.os.Build; it is invoked with
			// a null receiver because it is static. Any failure, such as NoSuchMethodException, is
			// printed and the code falls through to the device checks below.
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			return ((Boolean) method.invoke(null)).booleanValue();
		}catch (Exception e){
			e.printStackTrace();
		}
		// 无法反射时按设备型号判断
		if(Build.DEVICE.equals("")) {
			return  true;
		} else if( Build.DEVICE.equals("") ||
				Build.DEVICE.equals("")) {
			return false;
		}
		return false;
	}

	/**
	 * 检查是否是特定的设备
	 */
	private boolean isSpecialDevice(){
        if(Build.DEVICE.equals("")
				|| Build.DEVICE.equals("")
				|| Build.DEVICE.equals("")
				|| Build.DEVICE.equals("")
				|| Build.DEVICE.equals("")
		        || Build.DEVICE.equals("")
		        || Build.DEVICE.equals("")){
	         return true;
        }
		return false;
	}
	
	/**
	 * 设置全屏布局
	 */
	private void setFullscreenLayout() {
		// 无状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 添加强制非全屏标志
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// 获取状态条高度
		int statusBarHeight = getStatusBarHeight(context);
		// 修改顶部布局
		getWindow().getDecorView().setPadding(0, statusBarHeight, 0, 0);
	}

	/**
	 * 获取状态条高度
	 */
	private int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		// getIdentifier returns 0 when the platform has no such dimen, so the height stays 0 and
		// no top padding is added.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	/**
	 * 首帧后：注册广播与监听，启动数据服务，登录超时检查
	 */
	final void refresh() {
		registerReceivers();
		startInitService();
		// scheduleLoginTimeout removes any pending 104 first, so calling refresh again restarts
		// the 40 s window rather than stacking timeouts.
		scheduleLoginTimeout();
	}

	protected void startInitService() {
		Intent intent = new Intent(HBMainScreen.this, InitDataService.class);
		startService(intent);
	}

	/**
	 * 处理来自外部的Intent
	 * 
	 * @param intent
	 *            回拨intent
	 */
	private void handleIntent(Intent intent) {
		// 处理从主页widget进入的Intent
		String fromIntent = intent.getStringExtra("COME_FROM");
		// Kept in a field because dispatchKeyEvent consumes a "calling" value once, on the next
		// back press, to return to the in-call screen.
		from = intent.getStringExtra("FROM");
		LogUtil.debugTag("HBMainScreen", "from --> " + fromIntent);
		// Both WIDGET_CALL and WIDGET_RECORD open the "call" tab; an unknown or missing COME_FROM
		// leaves the current tab unchanged.
		if ((fromIntent != null)
				&& ("WIDGET_CALL".equals(fromIntent) || "WIDGET_RECORD".equals(fromIntent))) {
			bottomBar.selectTab("call");
		} else if ("WIDGET_CONTACT".equals(fromIntent)) {
			bottomBar.selectTab("contact");
		} else if ("WIDGET_SMS".equals(fromIntent)) {
			bottomBar.selectTab("sms");
		}
		// 来自通讯录的回拨
		boolean fromContact = intent.getBooleanExtra("fromContact", false);
		// The callback view opens only when the app reports a login; otherwise the fromContact
		// extra is ignored.
		if (fromContact && app.isLoggedIn()) {
			Bundle bundle = new Bundle();
			bundle.putString("NAME",
					intent.getStringExtra("NAME"));
			bundle.putString("PHONE",
					intent.getStringExtra("PHONE"));
			ActivityLauncher.start(this, HBCallBackView.class, bundle);
		}
	}

	/**
	 * 未注册时进入注册页面，否则加载用户信息
	 */
	private void ensureLoggedIn() {
		// Registration opens only when both tokens are empty, and loadUserInfo acts only when both
		// are non-empty, so if exactly one token is empty, neither happens.
		if ("".equals(AppConfig.getDeviceToken()) && "".equals(AppConfig.getPushToken())) {
			startActivity(new Intent(context, UserRegisterApp.class));
		} else {
			loadUserInfo();
		}
	}

	final void registerReceivers() {
		// The proxy is created once and reused on later calls, with mainHandler as its handler; it
		// is assigned to app on every call.
		if (voipProxy == null) {
			voipProxy = new VoipProxy(mainHandler);
		}
		app.voipProxy = voipProxy;

		getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false,
				contactObserver);
		broadcastManager.registerReceiver(pushReceiver, new IntentFilter(
				"PUSH_ACTION"));
		// 注册监听网络变化
		app.getNetworkMonitor().addHandler(networkHandler, 0);
		try {
			// Any exception from creating the player is printed and notifyPlayer can stay null,
			// which onDestroy checks before releasing.
			notifyPlayer = MediaPlayer.create(this, Settings.System.DEFAULT_NOTIFICATION_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// 通话时，跳转到拨号页
		if (MaxApplication.getInstance().activeCall != null) {
			// An active call selects the call tab first; a non-empty INTENT_GO_CHANNEL is selected
			// afterwards and so wins.
			bottomBar.selectTab("call");
		}

		String intentDest = intent.getStringExtra("INTENT_GO_CHANNEL");
		if (!TextUtils.isEmpty(intentDest)) {
			bottomBar.selectTab(intentDest);
		}
		// setIntent makes later getIntent calls return this intent rather than the one that
		// created the activity.
		setIntent(intent);
		handleIntent(intent);
	}

	final void handleTextMessage(BaseMessage msg) {
		// msg must be a TextMessage, or the cast throws. The message is saved first to obtain the
		// id the open chat needs; the domain is stripped so the saved number, notification and
		// unread key all use the same form.
		TextMessage m = (TextMessage) msg;
		String to = m.getNumber();
		String content = m.getContent();
		String tt = ChatOpener.stripDomain(to);
		String name = ContactLookup.resolveName(tt, context);
		String id = ChatActivity.saveChatMessage(this, tt,
				content, ChatActivity.freeSmsType, "1");
		// 如果聊天框已关闭
		if (!app.isChatOpen()) {
			ChatOpener.showChatNotification(this, tt, content, null,
					name);
			// The sms tab is refreshed by calling its onResume directly, and only when it is the
			// child currently shown.
			Activity activity = getLocalActivityManager().getActivity("sms");
			if (getCurrentActivity() != null && activity != null
					&& activity.equals(getCurrentActivity())) {
				((HBComMessageApp) activity).onResume();
			}
			// The unread count rises only while the chat is closed; refreshUnreadBadge later shows
			// the total.
			MaxApplication.addUnreadCount(tt, 1);

		} else {
			((ChatActivity) MaxApplication.getInstance().getChatListener()).onMessageReceived(m, id);
		}
	}

	/**
	 * Each half-day is encoded as day-of-year plus 367 for PM; DAY_OF_YEAR never exceeds 366, so
	 * halves stay distinct, e.g. day 45 AM is 45 and PM is 412. With peek true it only compares;
	 * with peek false it stores the key and returns true only on the first call in that half-day.
	 * The default of -1 never matches, so the first call ever returns true.
	 */
	final boolean shouldShowToday(boolean peek) {
		Context context = MaxApplication.getInstance();
		SharedPreferences settings = context.getSharedPreferences("time",
				Context.MODE_PRIVATE);
		Calendar cal = new GregorianCalendar();
		int day = cal.get(Calendar.DAY_OF_YEAR);
		int ampm = cal.get(Calendar.AM_PM);
		boolean show = true;
		if(peek){
			if (day + 367 * ampm == settings.getInt("day_am_pm", -1)) {
				show = false;
			}
		} else{
			if (day + 367 * ampm != settings.getInt("day_am_pm", -1)) {
	    		SharedPreferences.Editor editor = settings.edit();
	    		editor.putInt("day_am_pm", day + 367 * ampm);
	    		editor.commit();
			} else {
				show = false;
			}
		}
		return show;

	}

	final void handleVoiceMessage(BaseMessage msg) {
		VoiceMessage m = (VoiceMessage) msg;
		String to = m.getNumber();
		// Milliseconds become whole seconds by integer division, with a floor of 1: 800 ms gives 0
		// and then 1, and 2500 ms gives 2, saved as "2'".
		int duration = m.getDuration() / 1000;
		if (duration == 0) {
			duration = 1;
		}
		String name = ContactLookup.resolveName(ChatOpener
				.stripDomain(to),
				context);
		String id = ChatActivity.saveChatMessage(context, ChatOpener.stripDomain(m.getNumber())
				, duration + "'", ChatActivity.voiceSmsType + m.getFileName(),
				"1");
		if (!app.isChatOpen()) {
			ChatOpener.showChatNotification(this, ChatOpener.stripDomain(to),
					"", null, name);
			Activity activity = getLocalActivityManager().getActivity(
					"sms");
			if (getCurrentActivity() != null && activity != null
					&& activity.equals(getCurrentActivity()))
			{
				((HBComMessageApp) activity).onResume();
			}
			MaxApplication.addUnreadCount(ChatOpener.stripDomain(to), 1);
		} else {
			((ChatActivity) MaxApplication.getInstance().getChatListener()).onVoiceMessageReceived(m, id);
		}
	}

	public void onLogoutAccount() {
		// 挂断通话
		if (voipProxy != null) {
			// Hangs up any call and cancels a pending IM retry, resetting the counter so a later
			// startRetry begins from attempt 1.
			voipProxy.endCall();
		}
		// 取消IM登录重试
		retryAttempt = 1;
	        imHandler.removeMessages(10013);
	}

	/**
	 * 切换账号
	 */
	public void onSwitchAccount() {
		LogUtil.info("切换账号调用...");
		if (voipProxy != null) {
			voipProxy.hangUp();
		}
		// loginIm only acts if the login flag or the logged-in state is set.
		loginIm();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Read before super restores the views, so the flag is already in place when the child
		// state comes back.
		updateDialogShown = savedInstanceState.getBoolean("SHOW_UPDAT_DIALOG");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("SHOW_UPDAT_DIALOG", updateDialogShown);
		super.onSaveInstanceState(outState);
	}

	final void showUpdateDialog() {
		// The new-version flag is cleared and the tab tips are refreshed before any dialog is
		// shown; with no new version, the method returns without a dialog.
		if (app.hasNewVersion()) {
			app.clearNewVersionFlag();
			bottomBar.refreshTips();
		} else {
			LogUtil.warn("", "");
			return;
		}
		if (updateDialogShown) {
		} else {
			// Set before the dialog is built, so even a reentrant call while it is showing skips
			// creating a second one.
			updateDialogShown = true;
			updateDialog = new Dialog(context, R.style.FloatDialogTheme);
			updateDialog.setContentView(R.layout.dialog_update_app);
			((TextView) updateDialog
					.findViewById(R.id.update_desc))
					.setText(app.getVersionInfo()
									.getDescription());
			updateDialog.findViewById(R.id.dismiss_btn).setOnClickListener(
					new HBMainDismissClickListener(this));
			updateDialog.findViewById(R.id.download_btn)
					.setOnClickListener(
							new HBMainDownloadClickListener(this));
			updateDialog.show();
		}
	}

	final void scheduleLoginTimeout() {
		// Removing first keeps at most one 104 pending; it fires 40000 ms after the latest call.
		mainHandler.removeMessages(104);
		mainHandler.sendEmptyMessageDelayed(104, 40000);
	}

	final void checkLoginAndReconnect() {
		// Retries start only on the first call after a successful login; if login has not
		// succeeded, or retries already started, user info is requested again instead.
		if (app.isMaxLoginSuccess() && !loginStarted) {
			loginStarted = true;
			startRetry();
		} else {
			loadUserInfo();
		}
	}

    /**
     * The delay is random in [0, 1) times baseDelay times 2^(attempt+1): up to 4000 ms on attempt
     * 1, 8000 on attempt 2 and 16000 on attempt 3. From attempt 4 it returns Integer.MAX_VALUE.
     * Example: attempt 2 with random 0.5 gives 0.5 × 1000 × 8 = 4000 ms.
     */
    final int nextRetryDelay() {
		double random = Math.random();
		int delay = 0;
		int range = baseDelay;
		Log.i("", "" + retryAttempt + "");
		switch (retryAttempt) {
		case 1:
			delay = (int)(random * baseDelay * 2 * 2);
			break;
		case 2:
			delay = (int)(random * baseDelay * 2 * 2 * 2);
			break;
		case 3:
			delay = (int)(random * baseDelay * 2 * 2 * 2 * 2);
			break;
		default:
			delay = Integer.MAX_VALUE;
		}
		retryAttempt++;
		return delay;
	}

	final void startRetry() {
		// Resets the backoff and replaces any pending 10013 with one due in 500 ms.
		retryAttempt = 1;
	        imHandler.removeMessages(10013);
	        imHandler.sendEmptyMessageDelayed(10013, 500);
	}

	final void loginIm() {
		boolean maxLoginFlag = MaxApplication.getInstance().isMaxLoginSuccess();
		LogUtil.debug("isMaxLoginSuccess()==>"+maxLoginFlag);
		if (maxLoginFlag || MaxApplication.getInstance().isLoggedIn()) {//先判断max是否登录成功
			Log.i("", "login im...");
			// The socket is marked logged out before the connection work starts or its read work
			// restarts, so the new session must log in again.
			SocketConnection.getInstance().setLoggedIn(false);
			if (!ConnectionManager.getInstance().isStarted()) {
				Log.i("", "");
				ConnectionManager.getInstance().startWorks2();
			} else{
				Log.i("", "");
				ConnectionManager.getInstance().restartReadWork();
			}
			loginStarted = true;
			imHandler.removeCallbacks(connectTimeoutTask);
			// Any earlier timeout is removed, so only the latest attempt's 60000 ms timeout runs.
			imHandler.postDelayed(connectTimeoutTask, 60000);
		}
	}

	public void loadUserInfo() {
		// Runs only when both tokens are non-empty; the request runs on the thread pool and is
		// given mainHandler.
		if (!"".equals(AppConfig.getDeviceToken()) && !"".equals(AppConfig.getPushToken())) { // 判断是否已注册成功
			ThreadPoolManager.execute(new UserInfoRequest(mainHandler, AppConfig.deviceToken, 2));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.debugTag("HBMainScreen", "HBMainScreen___onDestroy");

		if (pushReceiver != null) {
			// Unregistered from the application's LocalBroadcastManager, the same instance it was
			// registered on, because broadcastManager was taken from getApplication().
			LocalBroadcastManager.getInstance(MaxApplication.getInstance()).unregisterReceiver(pushReceiver);
			pushReceiver = null;
		}
		ChatOpener.cancelNotification(this, 1000);
		getContentResolver().unregisterContentObserver(contactObserver);
		LocalBroadcastManager.getInstance(app).unregisterReceiver(loginReceiver);
		// The application's main-screen reference is cleared and exit flags are set before the
		// logout packet is queued on the connection manager.
		MaxApplication.getInstance().setMainScreen((HBMainScreen) null);
		MaxApplication.exiting = true;
		MaxApplication.getInstance().setExitFlag(true);
		SocketConnection.getInstance().setConnected(true);
		ConnectionManager.getInstance().sendPacket(new LogoutRequest(), mainHandler);

		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).unregisterReceiver(imReceiver);
		SmsObserver.getInstance().unregister();
		app.getNetworkMonitor().removeHandler(networkHandler);
		try {
			if (notifyPlayer != null) {
				notifyPlayer.release();
				notifyPlayer = null;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		//关闭tip界面
		if (tipView != null && tipView.isShown()) {
			tipView.setVisibility(View.GONE);
			overlayLayout.setVisibility(View.GONE);
		}
		//停止获取数据服务
		stopService(new Intent(this, InitDataService.class));

		if (shakeDetector != null) {
			shakeDetector.stop();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back key-down is consumed, in priority order: close the overlay, return to an open
		// call, clear dial input, act on the dial bottom bar, or dismiss the dial popup. Otherwise
		// the first press shows a toast and the second press within 2000 ms exits; for example,
		// presses at 0 and 1500 ms exit, but a press at 2500 ms shows the toast again. The static
		// MaxVoipDialPanel.dialInput must be non-null here.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
				overlayLayout.setVisibility(View.GONE);
				if (tipView != null) {
					tipView.setVisibility(View.GONE);
				}
			} else if (from != null && "calling".equals(from)) {
				from = null;
				Intent intent = new Intent();
				intent.setClass(context, HBInCallActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			} else if (MaxVoipDialPanel.dialInput.getText().length() > 0) {
				// 输入框中有值 输入框中的所有值清空
				broadcastManager.sendBroadcast(new Intent(
						"keyBackEvent_cleanText"));
			} else if (MaxVoipDialPanel.bottomBar.getVisibility() == View.VISIBLE) {
				broadcastManager.sendBroadcast(new Intent(
						"keyBackEvent_action"));
			} else if (MaxVoipDialPanel.popupMenu != null && MaxVoipDialPanel.popupMenu.isShowing()) {
				//如果PopupDialog不为空并且显示
				MaxVoipDialPanel.popupMenu.dismiss();
			} else{
				if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
						Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
						lastBackPressTime = System.currentTimeMillis();
				} else {
						//连接计数清零
						ChannelHelper.counter = 0;
						//关闭线程池
						ThreadPoolManager.shutdown();
						finish();
				        }
		    		}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	/**
	 * 初始化摇一摇
	 */
	protected void initShake(){
        // The detector's listener receives the animator, and the animator's dismiss callback is
        // set afterwards; the detector is started in onResume and stopped in onPause and
        // onDestroy.
        PopupAnimator poAnimator = new PopupAnimator(this);
        vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setListener(new VibrateCallback(this, poAnimator));
        poAnimator.setDismissCallback(new OpenFillListCallback(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen_layout);
		context = this;
		com.umeng.a.a_2.a("" + AppConfig.getUserAccount());
		//获取PushAgent实例
    	pushAgent = PushAgent.getInstance(this);
    	pushAgent.setMessageChannel("" + AppConfig.getUserAccount());
        //开启推送
    	pushAgent.enable();
    	pushAgent.onAppStart();
		// 获取推送注册的device_token
		String device_token = UmengRegistrar.getRegistrationId(context);
		// The registration id is written to device_token.txt only when it is non-null and
		// non-empty; an IOException is only printed.
		if (device_token != null) {
			try {
				if (device_token.length() > 0) {
					FileUtil.writeFile(device_token, FileConfig.baseDir, "device_token.txt");
					LogUtil.info("友盟推送测试模式下需要的device_token="+device_token);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 登录成功与IM的广播须在登录开始前注册
		broadcastManager = LocalBroadcastManager.getInstance(getApplication());
		broadcastManager.registerReceiver(loginReceiver, new IntentFilter(
				"login_success_action"));
		broadcastManager.registerReceiver(imReceiver, new IntentFilter(
				"IM_ACTION"));
		broadcastManager.registerReceiver(imReceiver, new IntentFilter(
				"com.bon.depressedchat.MSG_RECEIVE_ACTION"));
		ensureLoggedIn();
		SocketConnection.getInstance().setConnected(false);
		overlayLayout = (RelativeLayout) findViewById(R.id.overlay_layout);
		overlayLayout.setOnTouchListener(new HBMainTouchListener(this));
		// 引导提示框
		viewStub = (ViewStub) findViewById(R.id.guide_preference);
		// 是否带有SmartBar
		hasSmartBar = hasSmartBar();
		if(hasSmartBar){
			// context was assigned earlier in onCreate, and getStatusBarHeight needs it.
			setFullscreenLayout();
		}
		// app must be set before setMainScreen, the tab bar and handleIntent, all of which use it.
		app = (MaxApplication) getApplication();
		//初始化集合activityIds
		app.activityIds=new ArrayList<Integer>();
		app.setMainScreen(this);
		bottomBar = (MaxMainBottom) findViewById(R.id.bottomTabBar);
		FrameLayout container =(FrameLayout) findViewById(R.id.container);
		// The tab bar is given the container frame for child activities and starts on the "call"
		// tab.
		bottomBar.init(context, container, "call",isSpecialDevice());
		app.setBottomBar(bottomBar);
		// 在新线程中执行
		new Thread(new ReconnectRunnable(this)).start();
		handleIntent(getIntent());
		initShake(); //初始化摇一摇

		// Posted to the decor view's queue, so it runs on the UI thread after onCreate returns.
		getWindow().getDecorView().post(new PostDelayedRunnable(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		//停止摇一摇监听
		if (shakeDetector!= null) {
			// Shake listening stops whenever the screen is paused; onResume starts it again.
			shakeDetector.stop();
		}
	}

	/**是否加载活动信息*/
	boolean activityInfoLoaded;
	@Override
	protected void onResume() {
		super.onResume();
		refreshUnreadBadge();
		bottomBar.refreshTips();
		bottomBar.refreshState();
		// The update dialog is considered only after version info has arrived.
		if (app.getVersionInfo() != null) {
			showUpdateDialog();
		}
		loadUserData();
		if(shakeDetector != null){
			shakeDetector.start();//开始摇一摇监听
		}
	}

	/** 已登录时加载用户数据：图片、活动信息与推送消息 */
	final void loadUserData() {
		// Nothing loads until the login has succeeded. shouldShowToday(true) only peeks without
		// recording, so the picture request repeats on every resume in the same half-day until a
		// call with false records it.
		if (app.isMaxLoginSuccess()) {
			// 如果已登录
			boolean shouldShowToday = shouldShowToday(true);
			if(shouldShowToday){
				ThreadPoolManager.execute(new NewsPicRequest(mainHandler));
			}
			if(!activityInfoLoaded){
				ThreadPoolManager.execute(new ActivityInfoRequest(mainHandler));
			}
			if(pushRequestPending){
				pushRequestPending = false;
				//发送MessageBatch的请求
				LogUtil.info("HBMainScreen的onResume方法发送了push请求,时间间隔是"+VoipService.alarmIntervalMinutes+"" );
				ThreadPoolManager.execute(new MessageBatch(mainHandler, MaxApplication.getMessageBatchParam()));
			}
		}
	}

	/**
	 * 刷新角标
	 * 
	 */
	public void refreshUnreadBadge() {
		//若底部栏以及数字标签都不为空
		if (bottomBar != null && bottomBar.unreadBadge != null) {
			// The badge is hidden at zero or below, shows 1 to 99 as the number, and shows "99+"
			// above that; for example, 150 displays as "99+".
			int smsTips = MaxApplication.getUnreadCount();
			if (smsTips <= 0) {
                //没有未读时隐藏
				bottomBar.unreadBadge.setVisibility(View.GONE);
			} else {
				if (smsTips > 99) {
					bottomBar.unreadBadge.setText("99+");
				} else {
					bottomBar.unreadBadge.setText(String.valueOf(smsTips));
				}
				bottomBar.unreadBadge.setVisibility(View.VISIBLE);
			}
		}
	}
}
