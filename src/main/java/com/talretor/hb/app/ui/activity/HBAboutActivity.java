/*
 * Runs the About screen. It shows the app version, a help entry, an update entry and a service
 * account, and routes every click to AboutClickListener and every background result to
 * AboutHandler. At startup it fires a user info request and a plugin list request on separate
 * threads. refreshInfo toggles a hidden internal number built from the stored user account and an
 * optional channel code from manifest metadata. onResume refreshes the update badge whenever
 * update info exists.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dex.AdItem;
import com.dex.DexManager;
import com.talretor.hb.app.R;
import com.umeng.a.b_2;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.PluginListRequest;
import alvoVan.max.request2.UserInfoRequest;

public class HBAboutActivity extends Activity {

	private TextView titleView, versionView, serviceText, internalIdText;

	private LinearLayout helpLayout, backLayout, updateLayout;

	private RelativeLayout checkLayout;

	ImageView updateBadge;

	private ImageView logoImage;

	/**
	 * 点击事件处理
	 */
	private View.OnClickListener clickListener = new AboutClickListener(this);

	/**
	 * Holds the last internal-number text, with the account and channel part colored.
	 */
	SpannableStringBuilder infoText;

	Handler handler = new AboutHandler(this);

	Context context;

	MaxApplication app;

	String channelCode;

	/**
	 * Click counters, reset to zero by refreshInfo; they are kept here for the click listener to
	 * use.
	 */
	int clickCount;
	long firstClickTime, lastClickTime;

	DexManager statsManager;

	AdItem adManager;

	/**
	 * Manifest meta-data key read by refreshInfo to get the channel code.
	 */
	private static String channelMetaKey = "CN_KEY";

	/**
	 * Returns the manifest meta-data value for the key, or "" when there is no meta-data block or
	 * the key is null. It returns null on any lookup failure. The value keeps its stored type, so
	 * callers convert it with String.valueOf.
	 */
	public static Object readMetaData(Context context, String key) {
		Object channelCode = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && key != null) {
				channelCode = appInfo.metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			channelCode = null;
		} catch (Exception e) {
			e.printStackTrace();
			channelCode = null;
		}
		return channelCode;
	}

	/**
	 * Builds "内部编号：" followed by the account, plus "_" and the channel code when present. Only the
	 * account and channel part is colored. With account "1234" and code "ab", the span runs from 5
	 * (the prefix length) to 5+4+2+1 = 12, the end of the text.
	 */
	private void showInternalNumber(boolean hasChannelCode) {
		String balance = AppConfig.getUserAccount();
		StringBuffer sb = new StringBuffer();
		sb.append(balance);
		if (hasChannelCode) {
			infoText = new SpannableStringBuilder("内部编号：" + balance + "_"
					+ channelCode);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					getResources().getColor(R.color.custom_blue));
			infoText.setSpan(foregroundColorSpan, 5,
					5 + balance.length() + channelCode.length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.append("_").append(channelCode);
		} else
			infoText = new SpannableStringBuilder("内部编号：" + balance);
		internalIdText.setText(infoText);
	}

	/**
	 * 更新红点提示
	 */
	private void updateUpdateBadge() {
		// The update badge shows only when a new version exists and is unread. The "others_red"
		// marker is shown whenever any new version exists.
		if (MaxApplication.getInstance().hasNewVersion()) {
			if (MaxApplication.getInstance().isUpdateUnread())
				updateBadge.findViewById(R.id.imageView_update_about).setVisibility(
						View.VISIBLE);
			else
				updateBadge.findViewById(R.id.imageView_update_about).setVisibility(
						View.INVISIBLE);
			findViewById(R.id.others_red).setVisibility(View.VISIBLE);
		} else {
			updateBadge.findViewById(R.id.imageView_update_about).setVisibility(
					View.INVISIBLE);
		}
	}

	/**
	 * Returns null when the package info cannot be read; onCreate then leaves the version label
	 * unchanged.
	 */
	private String getVersionName() {
		String versionName = null;
		try {
			String pkName = this.getPackageName();

			versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;

		} catch (PackageManager.NameNotFoundException e1) {
		} catch (Exception e2) {

		}
		return versionName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		context = this;
		app = (MaxApplication) getApplication();

		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(clickListener);
		helpLayout = (LinearLayout) findViewById(R.id.help_);
		updateBadge = (ImageView) findViewById(R.id.imageView_update_about);
		checkLayout = (RelativeLayout) findViewById(R.id.linearLayout_check_);
		updateLayout = (LinearLayout) findViewById(R.id.linearLayout_update_);
		serviceText = (TextView) findViewById(R.id.online_service_account);

		versionView = (TextView) findViewById(R.id.version);
		versionView.setOnClickListener(clickListener);

		internalIdText = (TextView) findViewById(R.id.internal_tips);

		logoImage = (ImageView) findViewById(R.id.hongbaoxiong_logo_image);

		logoImage.setOnClickListener(clickListener);

		helpLayout.setOnClickListener(clickListener);
		checkLayout.setOnClickListener(clickListener);
		updateLayout.setOnClickListener(clickListener);
		// The title is set only when the intent carries extras.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			titleView = (TextView) findViewById(R.id.title);

			titleView.setText(b.getString("title"));
		}

		String version = getVersionName();
		if (version != null && !"".equals(version)) {
			((TextView) findViewById(R.id.version_name)).setText(getResources()
					.getString(R.string.app_name) + " " + version);
		}
		UserInfoRequest req = new UserInfoRequest(handler,
				AppConfig.getDeviceToken(), 2);
		new Thread(req).start();
		serviceText.setOnClickListener(clickListener);
		statsManager = DexManager.getInstance();
		new Thread(new PluginListRequest(handler, "3")).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Key code 4 is the Back key. The first press finishes the activity, and repeats are not
		// consumed.
		if ((keyCode == 4) && (keyEvent.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Re-reads the channel code and toggles the internal number between visible and gone, then
	 * clears the click counters.
	 */
	protected void refreshInfo() {

		// String.valueOf turns a null result into the text "null", which is why the check below
		// rejects that literal as well as empty text.
		channelCode = String.valueOf(readMetaData(context, channelMetaKey));
		if (channelCode != null && !channelCode.equals("null")
				&& channelCode.length() > 0)
			showInternalNumber(true);
		else
			showInternalNumber(false);
		if (internalIdText.getVisibility() != View.VISIBLE)
			internalIdText.setVisibility(View.VISIBLE);
		else
			internalIdText.setVisibility(View.GONE);
		clickCount = 0;
		firstClickTime = 0;
		lastClickTime = 0;
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is updated only once update info has been loaded.
		if (MaxApplication.getInstance().getUpdateInfo() != null) {

			updateUpdateBadge();
		}
		b_2.b(this);
	}
}
