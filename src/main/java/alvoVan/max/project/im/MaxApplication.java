package alvoVan.max.project.im;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.DesCipher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import alvoVan.max.project.im.message.MessageInfo;

/**
 * The application: holds the state the screens, services and requests share (login, unread counts,
 * contacts, caches, call settings) and starts what they rely on.
 */
public class MaxApplication extends Application {
	public static MaxApplication instance;
	/** Context the push dialog is shown in. */
	public static Context dialogContext;
	/** Cipher of the cached apps.txt and plugins.txt. */
	public static final DesCipher cipher = DesCipher.getInstance();
	public static final DesCipher crypto = cipher;

	/** Call mode: 273 call-back, 274 WiFi direct. */
	public static int callMode = 273;
	public static boolean callModeChanged;
	public static boolean autoAnswer;
	public static boolean soundEnabled = true;
	public static boolean exiting;
	static String currentChat;

	/** Unread message counts by message type or chat account. */
	static final Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
	// Held weakly, so a screen that the user closes is freed.
	static final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	private static final String PREF_SESSION_ID = "push_session_id";
	/** Length of the free-call trial that starts at the registration time. */
	static final long TRIAL_MILLIS = 24 * 60 * 60 * 1000L;

	public List<ContactInfo> contactList = new ArrayList<ContactInfo>();
	public List<ContactInfo> contacts = contactList;
	public List<ContactInfo> cachedContacts = contactList;
	public List<ContactInfo> friendList = new ArrayList<ContactInfo>();
	public List<ContactInfo> friends = friendList;
	public List<ContactInfo> imContacts = new ArrayList<ContactInfo>();
	public List<ContactInfo> phoneContacts = new ArrayList<ContactInfo>();
	public List<ContactInfo> accountCache = new ArrayList<ContactInfo>();
	public Map<String, String> contactNames = new HashMap<String, String>();
	public Map<String, String> phoneNameMap = contactNames;
	public boolean contactsChanged;
	public boolean contactsLoaded;
	public boolean needLoadContacts = true;
	final Map<String, String> areaCache = new HashMap<String, String>();

	public Map<String, Drawable> avatarCache = new HashMap<String, Drawable>();
	public Map<String, Drawable> drawableCache = avatarCache;
	public Map<String, Drawable> imageCache = avatarCache;

	public HashMap<String, Drawable> getDrawableCache() {
		return (HashMap<String, Drawable>) drawableCache;
	}

	public void setDrawableCache(HashMap<String, Drawable> cache) {
		// the three names are one cache: replacing it replaces it under each
		avatarCache = cache;
		drawableCache = cache;
		imageCache = cache;
	}

	public ArrayList<MessageInfo> messageList = new ArrayList<MessageInfo>();
	Dialog pushDialog;
	Map<String, String> pushExtras = new HashMap<String, String>();

	public String pendingDialNumber;
	public ArrayList<Integer> activityIds = new ArrayList<Integer>();
	public int screenWidth;

	private boolean loggedIn;
	private boolean inChat;
	private int networkState = 1;
	private long registerTime;
	private Drawable avatar;
	private boolean avatarChanged;
	private Drawable backgroundImage;
	private boolean customBackground;
	private boolean backgroundChanged;
	private boolean nicknameChanged;
	private boolean firstShow = true;
	/** The discover screen's cached lists: the top list (apps.txt) and the plug-ins (plugins.txt). */
	public List<com.talretor.hb.app.bean.AppEntryTag> thirdPartyApps;
	public alvoVan.max.request2.PluginLoader pluginLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first: the static initialisers of AppConfig and ChannelHelper read it.
		instance = this;
		dialogContext = this;
		// A crash is written to the crash log (ExceptionActivity shows it) and uploaded.
		com.talretor.hb.app.util.CrashHandler.getInstance().init(this);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// the call mode saved by the dial tab or the settings
		callMode = getSharedPreferences("call_mode", MODE_PRIVATE).getInt("call_mode", callMode);
		networkMonitor.register(this);
		// The HTTP requests read their settings through this context.
		alvoVan.max.request2.BaseRequest.setContext(this);
		// Umeng pushes: custom messages become a dialog, the others a notification.
		com.umeng.message.PushAgent.getInstance(this).setMessageHandler(new PushMessageHandler(this));
		// The game centre module's settings, as com.meltezo.game.UILApplication.onCreate sets them up.
		com.meltezo.game.base.SoxanConfig.init(this);
		// The number-area lookups read the copy in the files directory.
		try {
			alvoVan.max.db.NumberLocator.copyNumberData(this);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		AppMessageHandler loaded = new AppMessageHandler(this);
		new Thread(new alvoVan.max.request2.CachedAppLoader(loaded)).start();
		new Thread(new alvoVan.max.request2.PluginLoader(loaded)).start();
	}

	public List<com.talretor.hb.app.bean.AppEntryTag> getTopList() {
		return thirdPartyApps;
	}

	public alvoVan.max.request2.PluginLoader getServerData() {
		return pluginLoader;
	}

	public static MaxApplication getInstance() {
		return instance;
	}

	/** Registers the app's WeChat id before a WeChat pay request. */
	public static void registerWeChat(Activity activity) {
		String appId = com.talretor.hb.app.wxapi.AppIds.getWxAppId(activity.getPackageName());
		com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(activity, appId).registerApp(appId);
	}

	public static MaxApplication s() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public Context getContext() {
		return this;
	}

	public String getResourceString(int id) {
		return getString(id);
	}

	public String getConfigString(int id) {
		return getString(id);
	}

	public String getStringById(int id) {
		return getString(id);
	}

	/** Encrypts text with the cipher that reads it back (see cipher). */
	public String encode(String text) {
		return cipher.encrypt(text);
	}

	// ---- login state

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	public boolean isLoginSuccess() {
		return isLoggedIn();
	}

	public boolean isMaxLoginSuccess() {
		return isLoggedIn();
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/** Forgets the state of the account logged in so far, before another one logs in. */
	public void clearLoginState() {
		loggedIn = false;
		avatar = null;
		backgroundImage = null;
		messageList.clear();
		synchronized (MaxApplication.class) {
			unreadCounts.clear();
		}
	}

	/** The login request in progress; callers clear it once it has answered. */
	Object pendingRequest;

	public void setCurrentRequest(Object request) {
		pendingRequest = request;
	}

	public void setPendingRequest(Object request) {
		setCurrentRequest(request);
	}

	/** Restores the login state saved with a screen's instance state. */
	public void restoreLogin() {
		loggedIn = true;
	}

	/** Logs in to the IM server again (the connection is started, or its reading restarted); only when logged in. */
	public void loginIm() {
		if (!isLoggedIn()) {
			return;
		}
		alvoVan.max.connection.SocketConnection.getInstance().setLoggedIn(false);
		alvoVan.max.connection.ConnectionManager manager = alvoVan.max.connection.ConnectionManager.getInstance();
		if (!manager.isStarted()) {
			manager.startWorks2();
		} else {
			manager.restartReadWork();
		}
	}

	public void reconnectIm() {
		loginIm();
	}

	public void reconnect() {
		loginIm();
	}

	/** An account is stored (registered), so it can log in. */
	public boolean canLogin() {
		return !"".equals(alvoVan.max.db.model.AppConfig.getDeviceToken()) && !"".equals(alvoVan.max.db.model.AppConfig.getPushToken());
	}

	/** True when logged in; otherwise the user is told and false is returned. */
	public boolean checkLogin(Context context) {
		if (isLoggedIn()) {
			return true;
		}
		Toast.makeText(context, "尚未登录，请稍后再试", Toast.LENGTH_SHORT).show();
		return false;
	}

	public boolean checkState(Context context) {
		return checkLogin(context);
	}

	public boolean isCallAvailable(Context context) {
		return checkLogin(context);
	}

	/** A fresh random key for an auto-registration. */
	public static String generateToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	// ---- free-call trial

	public void setRegisterTime(long registerTime) {
		this.registerTime = registerTime;
	}

	/** Time left of the free-call trial; 0 when it is over or the registration time is unknown. */
	public long getCountdownMillis() {
		if (registerTime <= 0) {
			return 0;
		}
		return Math.max(0, registerTime + TRIAL_MILLIS - System.currentTimeMillis());
	}

	public String getExpireDate() {
		if (registerTime <= 0) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(registerTime + TRIAL_MILLIS));
	}

	// ---- unread counts

	public static synchronized int getUnreadCount(String key) {
		Integer count = unreadCounts.get(key);
		return count == null ? 0 : count.intValue();
	}

	public static synchronized int getUnreadCount() {
		int total = 0;
		for (Integer count : unreadCounts.values()) {
			total += count.intValue();
		}
		return total;
	}

	public static synchronized void setUnreadCount(String key, int count) {
		unreadCounts.put(key, Integer.valueOf(count));
	}

	public static synchronized void updateUnreadCount(String key, int delta) {
		setUnreadCount(key, Math.max(0, getUnreadCount(key) + delta));
	}

	public static void addUnreadCount(String key, int count) {
		updateUnreadCount(key, count);
	}

	public static void notifyNewMessage(String key, int count) {
		addUnreadCount(key, count);
	}

	public static synchronized void clearUnread(String key) {
		unreadCounts.remove(key);
	}

	// ---- push

	/** The session id of the last message batch, sent with the next batch request. */
	public static String getPushRequestParams() {
		return PreferenceManager.getDefaultSharedPreferences(instance).getString(PREF_SESSION_ID, "");
	}

	public static String getMessageBatchParam() {
		return getPushRequestParams();
	}

	public static void saveSessionId(String sessionId) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance).edit();
		editor.putString(PREF_SESSION_ID, sessionId);
		editor.commit();
	}

	public ArrayList<MessageInfo> getPushMessages() {
		return messageList;
	}

	/** Messages are fetched for a logged-in account only. */
	public boolean isPushEnabled() {
		return isLoggedIn();
	}

	/** A message dialog is shown unless a push dialog is already open. */
	public boolean canShowDialog() {
		return pushDialog == null || !pushDialog.isShowing();
	}

	/** Shows a message the server sent with a batch. */
	public static void showMessage(String message) {
		new Handler(Looper.getMainLooper()).post(new ToastTask(instance, message));
	}

	/** Reads the extras of a push message into pushExtras. */
	void parsePushExtras(com.umeng.message.a.a_2 message) {
		pushExtras.clear();
		if (message.extra != null) {
			pushExtras.putAll(message.extra);
		}
	}

	public static void startIntent(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ---- activities and chat

	public static synchronized void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void attachActivity(Activity activity) {
		addActivity(activity);
	}

	/** The open chat screen registers itself; received messages are handed to it (getChatListener). */
	public void registerActivity(Activity activity) {
		chatListener = activity;
	}

	/** A charge starts: finishAllActivities then closes only the screens the charge opens. */
	public static synchronized void prepareCharge() {
		activities.clear();
	}

	public static synchronized void finishAllActivities() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/** Drops the chat state (cached chat lists, kept activities) after it was found broken. */
	public synchronized void reset() {
		messageCache = new HashMap<String, ArrayList<com.talretor.hb.app.bean.BaseMessage>>();
		activities.clear();
	}

	public static void setCurrentChat(String chatId) {
		currentChat = chatId;
	}

	public void setInChat(boolean inChat) {
		this.inChat = inChat;
	}

	public boolean isChatOpen() {
		return inChat;
	}

	public void setExitFlag(boolean exit) {
		exiting = exit;
	}

	// ---- network

	/** Stores the connection type the monitor saw; once connected, the connection callbacks run. */
	public void setNetworkState(int state) {
		networkState = state;
		if (state != 2) {
			for (com.talretor.hb.app.ui.view.ActionCallback callback : new ArrayList<com.talretor.hb.app.ui.view.ActionCallback>(connectionCallbacks)) {
				callback.onAction();
			}
		}
	}

	private final ArrayList<com.talretor.hb.app.ui.view.ActionCallback> connectionCallbacks = new ArrayList<com.talretor.hb.app.ui.view.ActionCallback>();

	/** The callback runs each time a network connection comes up, until it is unregistered. */
	public void registerImConnection(com.talretor.hb.app.ui.view.ActionCallback callback) {
		connectionCallbacks.add(callback);
	}

	public void unregisterImConnection(com.talretor.hb.app.ui.view.ActionCallback callback) {
		connectionCallbacks.remove(callback);
	}

	public int getNetworkState() {
		return networkState;
	}

	private final com.talretor.hb.app.callback.NetworkMonitor networkMonitor = new com.talretor.hb.app.callback.NetworkMonitor();

	public com.talretor.hb.app.callback.NetworkMonitor getNetworkMonitor() {
		return networkMonitor;
	}

	public com.talretor.hb.app.callback.NetworkMonitor getHandlerManager() {
		return getNetworkMonitor();
	}

	public com.talretor.hb.app.callback.NetworkMonitor getServiceManager() {
		return getNetworkMonitor();
	}

	// ---- number areas

	public String getArea(String number) {
		return areaCache.get(number);
	}

	public void putArea(String number, String area) {
		areaCache.put(number, area);
	}

	public void cacheNumberLocation(String number, String area) {
		putArea(number, area);
	}

	/** The area cache, as the dial-pad search reads it (findArea). */
	public static MaxApplication getAreaLookup() {
		return instance;
	}

	public String findArea(String number) {
		return getArea(number);
	}

	// ---- chat greetings (ContactListCache)

	private HashMap<String, ArrayList<com.talretor.hb.app.bean.BaseMessage>> messageCache = new HashMap<String, ArrayList<com.talretor.hb.app.bean.BaseMessage>>();

	public HashMap<String, ArrayList<com.talretor.hb.app.bean.BaseMessage>> getMessageCache() {
		return messageCache;
	}

	public void setMessageCache(HashMap<String, ArrayList<com.talretor.hb.app.bean.BaseMessage>> cache) {
		messageCache = cache;
	}

	/** Avatar shown for a contact without a photo. */
	public int getDefaultAvatarResId() {
		return com.talretor.hb.app.R.drawable.default_head;
	}

	public int getDefaultAvatar() {
		return getDefaultAvatarResId();
	}

	public int getDefaultAvatarRes() {
		return getDefaultAvatarResId();
	}

	/** Background behind a message sender's avatar. */
	public int getAvatarBackground() {
		return getDefaultAvatarResId();
	}

	/** Frame drawn around a contact's avatar; -1: none. */
	public int getHeadFrameId() {
		return -1;
	}

	/** A WeChat payment went through: the user is told and the payment screens close. */
	public static void notifyPaySuccess() {
		showMessage("支付成功");
		finishAllActivities();
	}

	// ---- avatar, background, profile flags

	public Drawable getAvatar() {
		return avatar;
	}

	public Drawable getSelfAvatar() {
		return getAvatar();
	}

	public void setAvatar(Drawable avatar) {
		this.avatar = avatar;
	}

	public boolean isAvatarChanged() {
		return avatarChanged;
	}

	public void setAvatarChanged(boolean changed) {
		avatarChanged = changed;
	}

	public void setBackgroundImage(Drawable drawable) {
		backgroundImage = drawable;
	}

	public void setBackgroundDrawable(Drawable drawable) {
		setBackgroundImage(drawable);
	}

	public void setCustomBackground(boolean custom) {
		customBackground = custom;
	}

	public boolean hasCustomBackground() {
		return customBackground;
	}

	public void setBackgroundChanged(boolean changed) {
		backgroundChanged = changed;
	}

	public void setBackgroundReload(boolean reload) {
		customBackground = reload;
	}

	public boolean isNicknameChanged() {
		return nicknameChanged;
	}

	public void setNicknameChanged(boolean changed) {
		nicknameChanged = changed;
	}

	public void setFirstShow(boolean first) {
		firstShow = first;
	}

	public Typeface getTypeface() {
		return Typeface.DEFAULT;
	}

	/** File a camera writes a photo of the given size type to, or null without external storage. */
	public Uri getTempPath(int type) {
		File dir = getExternalCacheDir();
		if (dir == null) {
			return null;
		}
		return Uri.fromFile(new File(dir, "preview_" + type + ".jpg"));
	}

	public void deletePreviewPhoto(int type) {
		File dir = getExternalCacheDir();
		if (dir != null) {
			new File(dir, "preview_" + type + ".jpg").delete();
		}
	}

	// ---- main screen, login and update (start)

	/** The main screen's bottom tab bar (ui.view.MaxMainBottom), set by HBMainScreen. */
	public android.view.View bottomBar;
	/** The main screen's prompts; refreshed once the personal tab opened the activity page. */
	public final NewsPrompt newsPrompt = new NewsPrompt();

	public class NewsPrompt {
		public void reset() {
			getUnreadNotifier().refresh();
		}
	}
	/** The call in progress, or null. */
	public Object activeCall;
	/** The client of the VoIP service, made by the main screen when the service is bound. */
	public alvoVan.max.voip.VoipProxy voipProxy;

	/** The call session: the application holds the call state (activeCall) itself. */
	public MaxApplication getCallService() {
		return this;
	}

	public MaxApplication getSession() {
		return getCallService();
	}

	public MaxApplication getVoipManager() {
		return getCallService();
	}

	/** Starts the VoIP service, which registers the stored account with the call server. */
	public void connect() {
		startService(new Intent("alvoVan.max.pjsvc.action").setPackage(getPackageName()));
	}
	/** Skips the next contact reload that a contacts change would start. */
	public boolean skipRefresh;
	/** The open chat screen (ChatActivity), or null. */
	public Activity chatListener;
	Activity mainScreen;
	private UpdateInfo updateInfo;
	private boolean newVersionSeen;

	/** Has refresh(); set by a screen that shows the user's data. */
	public interface Refreshable {
		void refresh();
	}

	public Refreshable userManager;

	/** Refreshes the unread badge of the main screen, when the main screen is a Refreshable. */
	public Refreshable getUnreadNotifier() {
		return new Refreshable() {
			@Override
			public void refresh() {
				if (mainScreen instanceof Refreshable) {
					((Refreshable) mainScreen).refresh();
				}
			}
		};
	}

	/** A newer version offered by the login answer. */
	public static class UpdateInfo {
		final String version;
		final String downloadUrl;
		final String description;

		UpdateInfo(String version, String downloadUrl, String description) {
			this.version = version;
			this.downloadUrl = downloadUrl;
			this.description = description;
		}

		public String getVersion() {
			return version;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public String getDescription() {
			return description;
		}
	}

	public void setMainScreen(Activity screen) {
		mainScreen = screen;
	}

	public void setBottomBar(android.view.View bar) {
		bottomBar = bar;
	}

	public Activity getChatListener() {
		return chatListener;
	}


	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public UpdateInfo getVersionInfo() {
		return updateInfo;
	}

	public boolean hasNewVersion() {
		return updateInfo != null && !newVersionSeen;
	}

	public void clearNewVersionFlag() {
		newVersionSeen = true;
	}

	public void onUpdateStarted() {
		newVersionSeen = true;
	}

	private boolean updateSeenInAbout;

	/** The new version is still unseen on the About screen. */
	public boolean isUpdateUnread() {
		return !updateSeenInAbout;
	}

	public void markUpdateSeen() {
		updateSeenInAbout = true;
	}

	/** The settings entry is marked while a new version is unseen on the About screen. */
	public boolean hasSettingsUpdate() {
		return updateInfo != null && isUpdateUnread();
	}

	/** After a login: the new account's contacts are loaded again. */
	public void initAfterLogin() {
		needLoadContacts = true;
	}

	public void onLoginSuccess() {
		exiting = false;
	}


	/** Keeps the login answer; an update url in it offers a new version. */
	public void setLoginInfo(alvoVan.max.request2.UserInfoRequest info) {
		loginInfo = info;
		String url = info.getUpdateUrl();
		if (url != null && url.length() > 0) {
			updateInfo = new UpdateInfo(info.getUpdateVersion(), url, info.getUpdateInfo());
			newVersionSeen = false;
		}
	}

	public alvoVan.max.request2.UserInfoRequest getLoginInfo() {
		return loginInfo;
	}

	/** Loads the logged-in user's balance and level; the answer (4640) goes to handler. */
	public void loadUserData(Handler handler, String phone) {
		new Thread(new alvoVan.max.request2.MoneyInfoRequest(handler)).start();
	}

	/** Asks for the current activity page; the answer (4641) goes to handler. */
	public void requestActivityInfo(Handler handler) {
		new Thread(new alvoVan.max.request2.ActivityInfoRequest(handler)).start();
	}

	public void setActivityInfo(alvoVan.max.request2.ActivityInfoRequest info) {
		activityInfo = info;
	}

	public alvoVan.max.request2.ActivityInfoRequest getActivityInfo() {
		return activityInfo;
	}

	private alvoVan.max.request2.UserInfoRequest loginInfo;

	private alvoVan.max.request2.ActivityInfoRequest activityInfo;

	// ---- (end start)

	static class ToastTask implements Runnable {
		final Context context;
		final String text;

		ToastTask(Context context, String text) {
			this.context = context;
			this.text = text;
		}

		@Override
		public void run() {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	// ---- the contact tab's XMPP-style IM service

	/** The contact tab's friends, as user ids (jids without their domain). */
	public List<String> roster = new ArrayList<String>();
	private alvoVan.max.project.im.service.ImService imService;
	private alvoVan.max.project.im.service.remote.ImListener connectionCallback;
	String role;

	/** Set by the IM service once its account has logged in; null once it stops. */
	public void setImService(alvoVan.max.project.im.service.ImService service) {
		imService = service;
	}

	public alvoVan.max.project.im.service.remote.GroupSender getGroupSender() {
		return imService;
	}

	public alvoVan.max.project.im.service.remote.PresenceSender getPresenceSender() {
		return imService == null ? null : imService.getPresenceSender();
	}

	/** The IM connection the account's vCard is loaded from. */
	public org.b.a.XmppConnection getVCardText() {
		return imService == null ? null : imService.getConnection();
	}

	/** The account's role, as its vCard gives it. */
	public void setRole(String role) {
		this.role = role;
	}

	/** Told by the IM service how its login went (the contact tab's listener). */
	public void setConnectionCallback(alvoVan.max.project.im.service.remote.ImListener callback) {
		connectionCallback = callback;
	}

	public alvoVan.max.project.im.service.remote.ImListener getConnectionCallback() {
		return connectionCallback;
	}
}
