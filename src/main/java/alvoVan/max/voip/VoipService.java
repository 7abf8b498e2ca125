package alvoVan.max.voip;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.WindowManager;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.LoadingDialog;

import org.pjsip.pjsua.pjsip_event;
import org.pjsip.pjsua.pjsua;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.MessageInfo;

import java.util.Timer;

/**
 * The SIP service: runs the pjsua engine, keeps the account (device token / push token) registered
 * at the call server, places and ends calls for VoipProxy, reports call states on the broadcast
 * com.max.pjsvc.indication (extras call_id, state), and polls the push messages every
 * alarmIntervalMinutes.
 */
public class VoipService extends Service {

	/** Set by the dial code *2222#; toggleLogin logs out while it is set. */
	public static boolean serviceRunning = false;
	public static int alarmIntervalMinutes = 15;
	/** Texts of makeCall's results -1, -2 and -3. */
	static final String[] errorMessages = { "未知错误", "呼叫服务未启动", "未登录呼叫服务器", "呼叫失败" };
	static final String REG_REFUSED_ACTION = "com.max.pjsvc.regrefused";

	Handler retryHandler;
	LoadingDialog dialog;
	Context context;
	OnlineState regState = OnlineState.offline;
	boolean libraryStarted;
	private boolean libraryLoaded;
	private int accountId = -1;
	private int currentCall = -1;
	private VoipBridgeImpl binder;
	private PushReceiver pushReceiver;
	private CallRegReceiver regReceiver;
	private NetworkHandler networkHandler;
	private CallAlarmHandler alarmHandler;
	private final Timer callTimer = new Timer(true);

	public static boolean setServiceRunning(boolean running) {
		serviceRunning = running;
		return serviceRunning;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		retryHandler = new MessageHandler(this);
		binder = new VoipBridgeImpl(this);
		pushReceiver = new PushReceiver(this);
		registerReceiver(pushReceiver, new IntentFilter("pushnews"));
		regReceiver = new CallRegReceiver(this);
		registerReceiver(regReceiver, new IntentFilter(REG_REFUSED_ACTION));
		networkHandler = new NetworkHandler(this);
		MaxApplication.getInstance().getNetworkMonitor().addHandler(networkHandler, 0);
		alarmHandler = new CallAlarmHandler(this, new Intent(this, VoipService.class),
				(AlarmManager) getSystemService(ALARM_SERVICE));
		alarmHandler.sendEmptyMessage(0);
		startLibrary(getFilesDir().getAbsolutePath(), 0, serviceRunning);
		registerUser();
	}

	/** Each start (again after *3333# changed the interval) re-arms the push poll. */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		long interval = alarmIntervalMinutes * 60 * 1000L;
		PendingIntent push = PendingIntent.getBroadcast(this, 0, new Intent("pushnews"), 0);
		((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + interval, interval, push);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(pushReceiver);
		unregisterReceiver(regReceiver);
		MaxApplication.getInstance().getNetworkMonitor().removeHandler(networkHandler);
		alarmHandler.removeMessages(0);
		callTimer.cancel();
		pjsua.destroy();
		libraryStarted = false;
		super.onDestroy();
	}

	int startLibrary(String appDir, int installRev, boolean log) {
		if (libraryStarted) {
			return 0;
		}
		int status = pjsua.create();
		libraryLoaded = status == 0;
		if (status == 0) {
			status = pjsua.init(new PjsuaCallback(this));
		}
		if (status == 0) {
			status = pjsua.start();
		}
		libraryStarted = status == 0;
		return status;
	}

	/** Registers the logged-in account at the call server; the answer comes to onRegState. */
	void registerUser() {
		if (!libraryStarted) {
			return;
		}
		removeUser();
		regState = OnlineState.wait_online;
		int[] acc = new int[1];
		if (pjsua.acc_add(AppConfig.getDeviceToken(), AppConfig.getPushToken(), AppConfig.getServerHost(), acc) == 0) {
			accountId = acc[0];
		} else {
			regState = OnlineState.offline;
		}
	}

	int removeUser() {
		int status = accountId < 0 ? -1 : pjsua.acc_del(accountId);
		accountId = -1;
		regState = OnlineState.offline;
		return status;
	}

	void loginTask() {
		registerUser();
	}

	void logoutTask() {
		regState = OnlineState.wait_offline;
		removeUser();
	}

	void onRegState(int accId, int code) {
		if (code / 100 == 2) {
			regState = OnlineState.online;
		} else {
			regState = OnlineState.offline;
			if (code == 401 || code == 403) {
				sendBroadcast(new Intent(REG_REFUSED_ACTION));
			}
		}
	}

	/** 0 when the call is placed, else -1 no engine, -2 not registered, -3 refused (see errorMessages). */
	int makeCall(String number, String host) {
		if (!libraryStarted) {
			return -1;
		}
		if (regState != OnlineState.online) {
			return -2;
		}
		int[] call = new int[1];
		if (pjsua.call_make_call(accountId, "sip:" + number + "@" + host, call) != 0) {
			return -3;
		}
		currentCall = call[0];
		callTimer.schedule(new CallTimeoutTask(this), 60 * 1000L);
		return 0;
	}

	void onCallState(int callId, pjsip_event e) {
		int state = pjsua.call_get_state(callId);
		if (state == pjsua.PJSIP_INV_STATE_DISCONNECTED) {
			if (callId == currentCall) {
				currentCall = -1;
			}
		} else {
			currentCall = callId;
		}
		Intent intent = new Intent("com.max.pjsvc.indication");
		intent.putExtra("call_id", callId);
		intent.putExtra("state", state);
		sendBroadcast(intent);
	}

	void connectMedia(int callId) {
		int port = pjsua.call_get_conf_port(callId);
		pjsua.conf_connect(port, 0);
		pjsua.conf_connect(0, port);
	}

	int sendDtmf(String digits) {
		return currentCall < 0 ? -1 : pjsua.call_dial_dtmf(currentCall, digits);
	}

	int answerCall() {
		return currentCall < 0 ? -1 : pjsua.call_answer(currentCall, 200);
	}

	int rejectCall() {
		return currentCall < 0 ? -1 : pjsua.call_hangup(currentCall, 486);
	}

	int hangupCall() {
		return currentCall < 0 ? -1 : pjsua.call_hangup(currentCall, 0);
	}

	boolean isInCall() {
		return currentCall >= 0 && pjsua.call_get_state(currentCall) == pjsua.PJSIP_INV_STATE_CONFIRMED;
	}

	boolean isOnline() {
		return regState == OnlineState.online;
	}

	boolean isLibraryLoaded() {
		return libraryLoaded;
	}

	String dumpCallInfo() {
		return currentCall < 0 ? "" : pjsua.call_dump(currentCall);
	}

	NetworkInfo getMobileNetworkInfo() {
		return ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	}

	void onNetworkConnected() {
		retryHandler.sendEmptyMessage(265);
	}

	/** A message of show type 3, as a system-alert dialog over any screen. */
	void showMessageDialog(MessageInfo message) {
		dialog = new LoadingDialog(this);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setTitle(message.getSummary());
		dialog.setMessage(message.getText());
		dialog.setPositiveListener(new OpenPageClickListener(this, dialog, message.getUrl(),
				newsIntent(message.getKey())));
		dialog.setNegativeListener(new DismissDialogClickListener(this, dialog));
		dialog.setOnCancelListener(new CloseWindowListener(this, message.getKey()));
		dialog.show();
	}

	/** A message of show type 2, as a notification; a tap goes through UpdateReceiver. */
	void showNotification(MessageInfo message) {
		String type = message.getKey();
		Intent click = new Intent(this, UpdateReceiver.class);
		click.putExtra("type", type);
		click.putExtra("useIntent", newsIntent(type));
		int id = message.hashCode();
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(message.getSummary()).setContentText(message.getText()).setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(this, id, click, 0)).build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
	}

	private Intent newsIntent(String type) {
		Intent intent = new Intent().setClassName(this, "com.talretor.hb.app.ui.activity.HBNewsActivity");
		intent.putExtra("type", type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
