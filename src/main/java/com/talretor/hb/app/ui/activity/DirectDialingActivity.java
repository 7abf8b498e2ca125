/*
 * Direct-dial screen. It shows the current network type and whether direct dialing is allowed, and
 * takes a number that is typed in or returned from another screen. onCreate registers the handler
 * with the application's handler manager and listens for data-connection state changes; onDestroy
 * undoes both. updateNetworkState maps a network type code to an icon, two labels, canDial and
 * dialTip. It is called at start with NetworkUtil's value and is package-private, so the listener
 * classes here can also reach it. Clicks and text changes go to listener classes given this
 * activity.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.NetworkUtil;
import com.talretor.hb.app.util.PhoneNumberUtil;

import alvoVan.max.project.im.MaxApplication;

/**
 * 直拨电话
 */
public class DirectDialingActivity extends Activity {


	private TextView networkTypeText; // 无线网络类型
	private TextView callHintText; // 拨打电话提示

	EditText phoneInput; // 号码编辑框

	private ImageView signalImage;
	private TelephonyManager telephony;
	
	// Text change listener
	private TextWatcher phoneTextWatcher = new DirectDialingTextWatcher(this);
	
	// Click listener
	private View.OnClickListener clickListener = new DirectDialingClick(this);

	// 是否能够进行直拨
	boolean canDial;
	
	// 直拨提示
	String dialTip;
	
	// 网络状态刷新
	Handler	handler=new DirectDialingHandler(this);
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.direct_dialing_main_layout);

		// 绑定手机电话返回消息
		MaxApplication.getInstance().getHandlerManager().addHandler(handler, 1);
		
		// 绑定手机状态返回消息
		telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// phoneStateListener is a field initialized at construction, so it is ready here although
		// declared further down. onDestroy turns it off with LISTEN_NONE.
		telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		
		((TextView) findViewById(R.id.tv_title)).setText("直拨电话");
		// 初始化页面控件
		findViewById(R.id.title_diret_dialing_right_layout).setVisibility(View.VISIBLE);
		signalImage = (ImageView) findViewById(R.id.title_diret_dialing_right_img);
		networkTypeText = (TextView) findViewById(R.id.title_diret_dialing_right_txt_1);
		callHintText = (TextView) findViewById(R.id.title_diret_dialing_right_txt_2);
		phoneInput = (EditText) findViewById(R.id.phoneEt);
		
		networkTypeText.setTextColor(Color.parseColor("#A6E814"));
		callHintText.setTextColor(Color.parseColor("#B7B6B6"));
		
		// 绑定点击时间
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		findViewById(R.id.btn_call).setOnClickListener(clickListener);
		findViewById(R.id.btn_contact).setOnClickListener(clickListener);
		findViewById(R.id.btn_record).setOnClickListener(clickListener);
		findViewById(R.id.btn_charge).setOnClickListener(clickListener);
		
		// 初始化页面变量
		int networkType = NetworkUtil.getNetworkType(DirectDialingActivity.this);
		// Sets canDial and dialTip before the user can press call.
		updateNetworkState(networkType);
		
		// The font is loaded from assets on each creation and applied only to the number input.
		Typeface type = Typeface.createFromAsset(this.getAssets(), "arial.ttf");
		phoneInput.setTypeface(type);
		phoneInput.addTextChangedListener(phoneTextWatcher);
		
	}

	/**
	 * 更新无线网络状态
	 * 
	 * @param networkType
	 */
	final void updateNetworkState(int networkType) {
		// Codes 1 (Wi-Fi) and 3 (3G) allow dialing; 2, 4 and any other value block it. For
		// example, 2 sets canDial false and dialTip to the 2G message. The allowed cases leave
		// dialTip untouched, so it keeps the last blocking message.
		switch (networkType) {
		case 1:
			signalImage.setImageResource(R.drawable.s_direct_dialing_wifi);
			networkTypeText.setText("WIFI网络");
			callHintText.setText("直拨可用");
			canDial = true;
			break;
		case 2:
			signalImage.setImageResource(R.drawable.s_direct_dialing_2g);
			networkTypeText.setText("2G网络");
			callHintText.setText("无法使用");
			canDial = false;
			dialTip = "2G网络,无法使用直拨!";
			break;
		case 3:
			signalImage.setImageResource(R.drawable.s_direct_dialing_3g);
			networkTypeText.setText("3G网络");
			callHintText.setText("直拨可用");
			canDial = true;
			break;
		case 4:
			signalImage.setImageResource(R.drawable.s_direct_dialing_no);
			networkTypeText.setText("无效网络");
			callHintText.setText("无法使用");
			canDial = false;
			dialTip = "无效网络,无法使用直拨!";
			break;
		default:
			signalImage.setImageResource(R.drawable.s_direct_dialing_no);
			networkTypeText.setText("未知网络");
			callHintText.setText("无法使用");
			canDial = false;
			dialTip = "未知网络,无法使用直拨!";
			break;
		}
	}

	/**
	 * 电话状态监听
	 */
	private PhoneStateListener phoneStateListener = new DirectDialingPhoneState(this);
	
	/**
	 * 获取页面返回值
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result for request code 22 with data is used. The "PHONE" extra is
		// normalized by PhoneNumberUtil before it fills the input. setText also fires the text
		// watcher.
		if (resultCode == RESULT_OK) {
			if (requestCode == 22
					&& data != null) {
				String phoneNumber = data.getExtras().getString(
						"PHONE");
				if (phoneNumber != null) {
					phoneInput.setText(PhoneNumberUtil.normalizePhone(phoneNumber));
				}
			}
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Removes the handler and stops telephony callbacks, so neither calls into a destroyed
		// activity.
		MaxApplication.getInstance().getHandlerManager().removeHandler(handler);
		telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}
}
