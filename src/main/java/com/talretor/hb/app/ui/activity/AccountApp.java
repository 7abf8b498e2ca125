package com.talretor.hb.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.view.LoadingDialog;

/**
 * 设置: sound, vibrate and LED switches, the call mode, and the account menu (password, switch account,
 * register, about, blacklist, balance).
 */
public class AccountApp extends HBCommonApp {
	public static final String SOUND_KEY = "play_sound_switch";
	public static final String VIBRATE_KEY = "vibrate_switch";
	public static final String LED_KEY = "led_switch";
	public static final String KEY_VIP_MODE = "vip_mode_switch";
	public static final String KEY_SHOW_AREA = "show_area_switch";
	public static final String KEY_SHOW_PHOTO = "show_photo_switch";

	String changePasswordTag = "修改密码";
	String findPasswordTag = "找回密码";
	String switchAccountTag = "切换号码";
	String registerTag = "注册帐号";
	String aboutTag = "关于";
	String blackListTag = "黑名单";
	String balanceTag = "余额查询";

	Context context;
	Handler handler = new AccountHandler(this);
	LoadingDialog progressDialog, confirmDialog;
	SharedPreferences preferences;
	boolean soundEnabled, vibrateEnabled, ledEnabled;
	TextView soundSwitch, vibrateSwitch, ledSwitch, callModeText;
	Dialog callDialog;
	View dialogView;
	int callMode, selectedType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_app);
		context = this;
		preferences = getSharedPreferences("call_mode", MODE_PRIVATE);
		callMode = preferences.getInt("call_mode", 273);
		soundEnabled = (Boolean) getSetting(this, SOUND_KEY, true);
		vibrateEnabled = (Boolean) getSetting(this, VIBRATE_KEY, true);
		ledEnabled = (Boolean) getSetting(this, LED_KEY, true);
		View.OnClickListener settings = new AccountSettingsClickListener(this);
		soundSwitch = (TextView) findViewById(R.id.sound_switch);
		vibrateSwitch = (TextView) findViewById(R.id.vibrate_switch);
		ledSwitch = (TextView) findViewById(R.id.led_switch);
		callModeText = (TextView) findViewById(R.id.call_mode_text);
		soundSwitch.setOnClickListener(settings);
		vibrateSwitch.setOnClickListener(settings);
		ledSwitch.setOnClickListener(settings);
		findViewById(R.id.setting_view).setOnClickListener(settings);
		updateSwitch(soundSwitch, soundEnabled);
		updateSwitch(vibrateSwitch, vibrateEnabled);
		updateSwitch(ledSwitch, ledEnabled);

		dialogView = LayoutInflater.from(this).inflate(R.layout.account_call_mode, null);
		View.OnClickListener modes = new AccountClickListener(this);
		dialogView.findViewById(R.id.tab_onekey).setOnClickListener(modes);
		dialogView.findViewById(R.id.tab_task).setOnClickListener(modes);
		dialogView.findViewById(R.id.tab_baby).setOnClickListener(modes);
		refreshCallMode();

		LinearLayout menu = (LinearLayout) findViewById(R.id.account_menu);
		View.OnClickListener menuListener = new AccountMenuClickListener(this);
		String[] tags = { changePasswordTag, findPasswordTag, switchAccountTag, registerTag, aboutTag,
				blackListTag, balanceTag };
		for (String tag : tags) {
			TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.account_menu_item, menu, false);
			item.setText(tag);
			item.setTag(tag);
			item.setOnClickListener(menuListener);
			menu.addView(item);
		}
		findViewById(R.id.network_analysis).setOnClickListener(new NetworkAnalysisClickListener(this));
	}

	void updateSwitch(TextView view, boolean on) {
		view.setSelected(on);
		view.setText(on ? "开" : "关");
	}

	/** Marks the stored call mode in the dialog and names it on the screen. */
	void refreshCallMode() {
		selectedType = callMode;
		dialogView.findViewById(R.id.tab_onekey).setSelected(callMode == 273);
		dialogView.findViewById(R.id.tab_task).setSelected(callMode == 274);
		dialogView.findViewById(R.id.tab_baby).setSelected(callMode == 275);
		callModeText.setText(callMode == 274 ? "WiFi直拨" : callMode == 275 ? "WiFi和3G直拨" : "回拨");
	}

	/** A call mode picked in the dialog is stored and closes the dialog. */
	void updateSelection() {
		callMode = selectedType;
		preferences.edit().putInt("call_mode", callMode).commit();
		// the calls and the dial tab (on its next resume) use the new mode
		alvoVan.max.project.im.MaxApplication.callMode = callMode;
		alvoVan.max.project.im.MaxApplication.callModeChanged = true;
		refreshCallMode();
		if (callDialog != null) {
			callDialog.dismiss();
		}
	}
}
