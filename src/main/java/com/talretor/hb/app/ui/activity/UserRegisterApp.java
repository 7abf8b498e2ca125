package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.ActionCallback;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.AutoRegisterManager;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.PhoneNumberUtil;
import com.umeng.message.PushAgent;

import alvoVan.max.ChannelHelper;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.RegisterResponse;

import java.util.Timer;

/**
 * 注册页面：一键注册（短信或拨号），或手动输入手机号注册
 */
public class UserRegisterApp extends Activity {

	/** 一次短信注册查询的间隔，第n次查询等待n倍 */
	static final long POLL_DELAY = 3000;
	/** 打开着的注册页，登录成功后由推送服务关闭 */
	public static UserRegisterApp instance;

	Context context;
	Handler handler = new UserRegisterHandler(this);
	EditText phoneInput;
	LoadingDialog progressDialog;
	LoadingDialog loadingDialog;
	/** 同意服务条款 */
	boolean autoRegister = true;
	/** 服务器开启了拨号一键注册 */
	boolean freeRegister;
	boolean checking;
	boolean smsReceived;
	boolean smsWatching;
	int registerMode;
	int retryCount;
	AutoRegisterTimer autoRegisterTimer;
	ActionCallback imConnection;
	private final Timer timer = new Timer();
	private final View.OnClickListener clickListener = new UserRegisterClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.user_register_app);
		context = this;
		freeRegister = ChannelHelper.counter == 3;
		autoRegisterTimer = new AutoRegisterTimer(this, 60000, 1000);
		phoneInput = (EditText) findViewById(R.id.register_phone_input);
		int[] ids = { R.id.REGISTER_BUTTON, R.id.VERIFY_BUTTON, R.id.CHECK_BUTTON, R.id.PROTOCOL_BUTTON,
				R.id.GOTO_LOGIN_BUTTON, R.id.HB_INVITE_BACK };
		for (int id : ids) {
			findViewById(id).setOnClickListener(clickListener);
		}
		initViews();
		// 一键注册的配置（短信入口号码）
		AutoRegisterManager.getInstance(context).reportSimType();
		timer.schedule(new RegisterHintTask(this), 1000);
	}

	/**
	 * 一键注册可用时只显示一键注册按钮，否则显示手机号表单
	 */
	final void initViews() {
		checking = false;
		if (freeRegister) {
			findViewById(R.id.register_form).setVisibility(View.GONE);
		} else {
			showRegisterForm();
		}
	}

	final void showRegisterForm() {
		findViewById(R.id.register_form).setVisibility(View.VISIBLE);
		phoneInput.setVisibility(View.VISIBLE);
	}

	/**
	 * 手机号注册：发出带手机号的注册请求，服务器应答4144
	 */
	final void submitPhone() {
		String phone = PhoneNumberUtil.normalizePhone(phoneInput.getText().toString());
		if (phone.length() != 11) {
			new CustomToast(context, "手机号码格式不正确,请输入您的手机号码");
			return;
		}
		AppConfig.setSessionKey(phone);
		progressDialog = DialogHelper.showPersistentDialog(context, "正在注册,请稍候...");
		new Thread(new RegisterResponse(handler, phone)).start();
	}

	/** 拨号注册前开启推送 */
	final void initPush() {
		PushAgent.getInstance(context).enable();
	}

	/** 拨号注册中连接成功时检查是否已拿到账号 */
	final void readSmsCode() {
		if (!"".equals(AppConfig.getDeviceToken()) && !"".equals(AppConfig.getPushToken())) {
			smsReceived = true;
			handler.sendEmptyMessage(39);
		}
	}

	/** 拨号注册：等待连接回调并开始拨号 */
	final void connectIm() {
		imConnection = new UserRegisterCallback(this);
		MaxApplication.getInstance().registerImConnection(imConnection);
		if (!AutoRegisterManager.getInstance(context).handleAction(1, handler)) {
			handler.sendEmptyMessage(104);
		}
	}

	/** 结束自动注册：成功或失败由smsWatching决定 */
	final void sendStatusMessage() {
		handler.sendEmptyMessage(38);
	}

	/** 发送注册短信，返回是否已发出 */
	final boolean tryRegister() {
		return AutoRegisterManager.getInstance(context).handleAction(2, handler);
	}

	/** 按当前registerMode延时查询注册短信对应的账号 */
	final void scheduleAutoRegister() {
		timer.schedule(new SmsKeyPollTask(this), POLL_DELAY * registerMode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从注册页进入登录并登录成功
		if (requestCode == 36865 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, null);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		timer.cancel();
	}
}
