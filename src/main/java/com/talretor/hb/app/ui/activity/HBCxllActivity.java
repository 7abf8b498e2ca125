package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.receiver.SmsObserver;
import com.talretor.hb.app.ui.adapter.CxllAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.ActivityLauncher;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.OperatorUtil;
import com.umeng.a.b_2;

import alvoVan.max.ChannelHelper;
import alvoVan.max.db.model.Announcement;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.db.records.NoteDao;
import alvoVan.max.request2.CarrierOrderTask;
import alvoVan.max.request2.PhoneCarrierQuery;
import alvoVan.max.request2.SimCheckTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Shows carrier SMS replies stored through NoteDao. Older ones are paged in when the list is
 * scrolled idle at the top.
 */
public class HBCxllActivity extends Activity implements AbsListView.OnScrollListener {
	private String carrierIndex = "";
	private ListView listView;
	private TextView emptyView;
	private CxllAdapter adapter;
	String subscriberNumber = "";
	private long sendTime;
	private SharedPreferences prefs;

	private int firstVisibleItem = 0;
	private ProgressBar progressBar;

	private LoadingDialog progressDialog;

	String errorText;

	boolean loaded;

	String queryType;

	String accountId, accountName;

	String pendingText, pendingNumber;

	private View.OnClickListener clickListener = new CxllClickListener(this);

	Handler handler = new CxllActivityHandler(this);

	LoadingDialog simDialog;

	LoadingDialog waitDialog, alertDialog;

	boolean simAbsent;

	int pageCount;

	Timer timer;

	String cxllReplyText = "";
	String balanceReplyText = "";

	private int messageOffset = 0;

	BroadcastReceiver smsReceiver = new CxllReceiver(this);

	/**
	 * 初始化界面
	 */
	private void initLayout() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
		}
		findViewById(R.id.back).setOnClickListener(clickListener);
		Button btnSetup = (Button) findViewById(R.id.ok);
		btnSetup.setVisibility(View.VISIBLE);
		btnSetup.setText("设置");
		btnSetup.setOnClickListener(clickListener);
		findViewById(R.id.btnSendBalance).setOnClickListener(clickListener);
		findViewById(R.id.btnSendChargeHistory).setOnClickListener(clickListener);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		emptyView = (TextView) findViewById(R.id.emptyMsg);
		listView = (ListView) findViewById(R.id.lvSms);
		// messageOffset starts at the stored count, and that many entries are loaded. It is then
		// stepped back 10, never below 0. For example 23 notes load with offset 23, leaving 13.
		messageOffset = NoteDao.count();
		List<Announcement> list = new ArrayList<Announcement>();
		if (messageOffset > 0) {
			list.addAll(NoteDao.loadByPeriod("id", messageOffset));
			if (messageOffset >= 10) {
				messageOffset -= 10;
			} else if (messageOffset > 0) {
				messageOffset = 0;
			}
		}
		int sz = list.size();
		adapter = new CxllAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// Scrolls to the newest entry at the bottom.
		listView.setSelection(sz - 1);
		LogUtil.info("init------");
	}

	/**
	 * 将短信更新到界面并显示出来
	 */
	private void addMessageToList(Announcement msg) {
		LogUtil.info("cxllAdapter=" + adapter);
		if (listView != null && adapter != null) {
			adapter.addMessages(msg);
			// Keeps the newly added reply in view as the last item.
			listView.setSelection(adapter.getCount() - 1);
			LogUtil.debug("zhangsan", "个数：(" + adapter.getCount() + ")   ");
			String name = ((Announcement) adapter.getItem(adapter.getCount() - 1)).getContent();
			LogUtil.debug("zhangsan", "最后一条内容：" + name);
		}
	}

	/**
	 * Steps the offset back 10 before loading, floored at 0. With 13 it loads 3; with 3 it drops
	 * to 0, loads nothing and shows the empty view. When it does load, the adapter's contents are
	 * replaced rather than appended.
	 */
	final void loadMoreMessages() {
		progressBar.setVisibility(View.VISIBLE);
		List<Announcement> lst = new ArrayList<Announcement>();
		if (messageOffset >= 10) {
			messageOffset -= 10;
		} else if (messageOffset > 0) {
			messageOffset = 0;
		}
		if (messageOffset > 0) {
			lst.addAll(NoteDao.loadByPeriod("id", messageOffset));
			adapter.setMessages(lst);
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查话费，查流量
	 */
	private String resolveCarrierCode(String number, int type) {
		String result = "";
		switch (type) {
		case 1:// 查话费
			if (number.equals("10086")) { // 中国移动
				queryType = "YE";
				result = "1";
			} else if (number.equals("10010")) {// 中国联通
				queryType = "YE";
				result = "2";
			} else if (number.equals("10001")) {// 中国电信
				queryType = "102";
				result = "3";
			} else {
				result = "";
			}
			break;
		case 2:
			if (number.equals("10086")) {// 中国移动
				queryType = "CXll";
				result = "1";
			} else if (number.equals("10010")) {// 中国联通
				queryType = "1071";
				result = "2";
			} else if (number.equals("10001")) {// 中国电信
				queryType = "108";
				result = "3";
			}
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	final void startRegister() {
		// The source flag is set before launching, so the registration screen sees it on start.
		ChannelHelper.counter = 3;
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromCxll", true);
		bundle.putBoolean("isAutoRegister", false);
		ActivityLauncher.launch(this, UserRegisterApp.class, bundle);
	}

	/**
	 * Static bridges let helper classes reach this activity's private methods.
	 */
	static void startQuery(HBCxllActivity activity, int type) {
		activity.sendQuery(type);
	}

	static void addReply(HBCxllActivity activity, String text) {
		activity.appendReply(text);
	}

	static void openSmsComposer(HBCxllActivity activity, String number, String message) {
		activity.sendSms(number, message);
	}

	final void showProgress() {
		progressDialog = DialogHelper.showPersistentDialog(this, getResources().getString(R.string.please_wait));
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/* 发短信 */
	private void sendSms(String number, String message) {
		try {
			Uri smsToUri = Uri.parse("smsto:" + number);
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", message);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/* 发送查询 */
	private void sendQuery(int type) {
		// The number is looked up only while empty and is reused on later queries.
		if (subscriberNumber.length() == 0) {
			subscriberNumber = OperatorUtil.getOperatorCode(this);
		}
		carrierIndex = resolveCarrierCode(subscriberNumber, type);
		// A cached reply text is sent by SMS directly. Otherwise CarrierOrderTask fetches it on a
		// background thread and reports through handler. Types other than 1 and 2 send nothing.
		if (type == 2) {
			if (cxllReplyText.length() == 0) {
				new Thread(new CarrierOrderTask(handler, carrierIndex, type, accountId, accountName)).start();
			} else {
				sendSms(subscriberNumber, cxllReplyText);
			}
		} else if (type == 1) {
			if (balanceReplyText.length() == 0) {
				new Thread(new CarrierOrderTask(handler, carrierIndex, type, accountId, accountName)).start();
			} else {
				sendSms(subscriberNumber, balanceReplyText);
			}
		}
		// The send time is saved to "mes_id" on every call, whatever the type.
		sendTime = System.currentTimeMillis();
		prefs = this.getSharedPreferences("mes_id", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("sendTime", sendTime);
		editor.commit();
	}

	/**
	 * 保存到本地数据库并显示
	 */
	private void saveMessage(String text) {
		Announcement msg = new Announcement();
		// The title is the save time, e.g. "03-07 14:05". The entry is inserted into the database
		// before it is shown.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		msg.setTitle(str);
		msg.setContent(text);
		NoteDao.insert(msg);
		addMessageToList(msg);
	}

	private void appendReply(String text) {
		// Only the empty string is ignored; a null passes this check and is saved.
		if (!"".equals(text)) {
			saveMessage(text);
		}
	}

	final void handleReply(String showText) {
	}

	private boolean isSimReady() {
		boolean result = false;
		// Any exception while reading the SIM state counts as not ready.
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cxll_list);
		errorText = getString(R.string.fetch_balance_error);
		initLayout();
		// With a SIM, the check runs in the background behind a progress dialog. Without one,
		// dialog id 100 is shown and simAbsent is set.
		if (isSimReady()) {
			showProgress();
			new Thread(new SimCheckTask(handler, this)).start();
		} else {
			// 根据SIM状态进行相关的提示操作
			simDialog = DialogHelper.showTwoChoiceDialog(this, handler, "", "免费查询短信发送失败，请检测是否插入SIM卡！！！", "确定", 100);
			simAbsent = true;
		}
		LocalBroadcastManager.getInstance(MaxApplication.getAppContext()).registerReceiver(smsReceiver, new IntentFilter("CXLL_GET_PHONE"));
		LocalBroadcastManager.getInstance(MaxApplication.getAppContext()).registerReceiver(smsReceiver, new IntentFilter("CXLL_GET_SMS_ACTION"));
		// Forward mode is off while this screen lives; onDestroy switches it back on.
		SmsObserver.getInstance().registerObserver();
		SmsObserver.getInstance().setForwardMode(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.info("HBCxllActivity-----onDestroy");
		if (smsReceiver != null) {
			// 接收器是通过 LocalBroadcastManager 注册的
			LocalBroadcastManager.getInstance(MaxApplication.getAppContext()).unregisterReceiver(smsReceiver);
		}
		SmsObserver.getInstance().setForwardMode(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes; repeats are not consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The carrier query is started on every resume until loaded becomes true.
		if (!loaded) {
			new Thread(new PhoneCarrierQuery(handler, this)).start();
		}
		b_2.b(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle at the top posts 203 to handler to page older entries. Scrolling away from the top
		// hides the empty view.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (firstVisibleItem == 0)) {
			handler.sendEmptyMessage(203);
		} else if (firstVisibleItem != 0) {
			emptyView.setVisibility(View.GONE);
		}
	}
}
