/*
 * Shows the account screen: onCreate binds the header views and builds three tagged menu groups,
 * and each onResume repaints the login-dependent parts from MaxApplication and AppConfig state and
 * starts request threads that share one handler. App-wide flags tie it to other screens: the
 * avatar, nickname and settings-update flags are read here, and first-show is set true in onCreate
 * and false at the end of onResume. The avatar dialog and onActivityResult form a chain in which
 * an image is cropped, saved as temp.jpg, made the app avatar and handed to AccountInfoTask. A
 * custom background drawable is cached in a field until request 263 releases it. The login flag is
 * carried across recreation through the saved instance state.
 */
package com.talretor.hb.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.ShareInfo;
import com.talretor.hb.app.ui.activity.HBCommonApp;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.ui.view.RoundImageView;
import com.talretor.hb.app.util.BitmapFileLoader;
import com.talretor.hb.app.util.CameraUtil;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.AccountInfoTask;
import alvoVan.max.request2.ActivityInfoRequest;
import alvoVan.max.request2.MoneyInfoRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 个人中心
 */
public class PersonalScreen extends Activity {
	/**
	 * Seven entries with indices 0 to 6, the same range that clampLevel returns.
	 */
	String levelNames[] = { "体验","普通","黄金","白金","钻石","皇冠","至尊"};
	LinearLayout activityLayout;
	private LinearLayout mMemberLayout, mSettingsLayout;
	/**
	 * Filled from the cached activity info in onResume.
	 */
	ShareInfo userInfo;
	TextView levelText, vipText, nicknameText, pointsText, balanceText;
	private TextView mUserIdText, mMobileText, mCouponText, mCouponCount, mOrderText,
			mFavoriteText;
	String activityVersion;
	private RelativeLayout mProfileLayout;
	private RoundImageView userAvatar;
	private ImageView ivLoginIcon, ivCheck, iv_more;
	private LinearLayout backgroundLayout, mAccountLayout;
	/**
	 * Labels also serve as the view tags set in addMenu, and onResume finds the "活动" row by this
	 * tag. Each label array runs parallel to its icon array and is indexed with the same i.
	 */
	private String mActivityItem[] = { "充值", "活动", "红包", "兑流量"};
	private int mActivityImageResource[] = {R.drawable.security_state_chat_iocn,
			R.drawable.security_state_discuss_iocn, R.drawable.security_state_posterinfo_iocn,
			R.drawable.security_state_list_iocn};
	private String mMemberItem[] = { "会员" };
	private int mMemberImageResource[] = { R.drawable.security_state_vip_iocn };
	/**
	 * "设置" is also the tag that onResume uses to find the settings badge.
	 */
	private String mSettingsItem[] = { "设置" };
	private int mSettingsImageResource[] = { R.drawable.security_state_setup_icon };
	private Dialog mDialog;
	/**
	 * updatePwdDialog holds the one-time prompt that showUpdatePwdDialog creates.
	 */
	LoadingDialog updatePwdDialog, progressDialog;
	/**
	 * Read under request 104 in onActivityResult as the image given to the crop intent.
	 */
	Uri cameraImageUri;// The Uri to store the big bitmap
	/**
	 * onResume loads this only while it is null; request 263 recycles it and sets it back to null,
	 * so the next onResume reads the file again.
	 */
	private Drawable background;
	/**
	 * Set to this activity in onCreate and used as the Context for settings, inflation and
	 * dialogs.
	 */
	Context context;

	private View.OnClickListener mListener = new PersonalScreenClickListener(this);

	View.OnClickListener mDialogListener = new PersonalAvatarPickListener(this);
	private View.OnClickListener myItemListener = new PersonalMenuClickListener(this);
	/**
	 * Shared by every request thread started here and by the password dialog.
	 */
	Handler handler = new PersonalScreenHandler(this);

	/**
	 * Maps any int into 0..6. Values 1 to 6 pass through, anything above 6 becomes 6, and 0, -1 or
	 * any other negative value becomes 0. For example, 9 gives 6, -3 gives 0 and 4 stays 4.
	 */
	int clampLevel(int varLevels) {
		if (varLevels == -1) {
			varLevels = 0;
		} else {
			if (varLevels < 1  || varLevels>6) {
				if (varLevels > 6) {
					varLevels = 6;
				} else {
					varLevels = 0;
				}
			}
		}
		return varLevels;
	}

	/**
	 * Registered for "login_success_action" in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Reports the pause to the analytics agent, pairing with its onResume call at the end of
	 * onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	/**
	 * Re-syncs the screen from app state each time it comes to the front. It relies on addMenu
	 * having already created the tagged rows, because the badge lookups below go through
	 * findViewWithTag and then findViewById inside that row.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (MaxApplication.getInstance().isLoginSuccess()) {
			mUserIdText.setText(AppConfig.getDeviceToken());
			// If cached activity info exists, the versions are compared now; otherwise
			// ActivityInfoRequest is started and the badge is left as it is.
			if (MaxApplication.getInstance().getActivityInfo() != null) {
				userInfo = MaxApplication.getInstance().getActivityInfo().getActivityInfo();
				activityVersion = (String) HBCommonApp.getSetting(context,
						HBCommonApp.activeNewsVersion, "0");
				// Both values must parse as decimal integers, and the stored setting defaults to
				// "0". With a stored "3" and a server version of "5", 3 < 5 shows the badge; an
				// equal or higher stored value hides it.
				if (Integer.parseInt(activityVersion) < Integer.parseInt(MaxApplication.getInstance().getActivityInfo().getVersion())) {
					((View) activityLayout.findViewWithTag("活动").findViewById(
							R.id.activity_Update)).setVisibility(View.VISIBLE);
				} else {
					((View) activityLayout.findViewWithTag("活动").findViewById(
							R.id.activity_Update)).setVisibility(View.GONE);
				}
				// Only the field is updated here; the stored setting that the comparison reads is
				// not written in this method.
				activityVersion = MaxApplication.getInstance().getActivityInfo().getVersion();
			} else {
				new Thread(new ActivityInfoRequest(handler)).start();
			}
			// The settings badge uses INVISIBLE, so it keeps its space, while the activity badge
			// above uses GONE.
			if (MaxApplication.getInstance().hasSettingsUpdate()) {
				((View) mSettingsLayout.findViewWithTag("设置").findViewById(
						R.id.activity_Update)).setVisibility(View.VISIBLE);
			} else {
				((View) mSettingsLayout.findViewWithTag("设置").findViewById(
						R.id.activity_Update)).setVisibility(View.INVISIBLE);
			}
			// Balance is requested on every resume while logged in, on a new thread each time.
			new Thread(new MoneyInfoRequest(handler)).start();
			// The image is first reset to the default. The changed flag is cleared only once a
			// drawable is available, so a null avatar is tried again on the next resume.
			if (MaxApplication.getInstance().isAvatarChanged()) {
				userAvatar.setSourceBitmapId(R.drawable.default_head_img);
				Drawable drawable = MaxApplication.getInstance().getAvatar();
				if (drawable != null) {
					userAvatar.setSourceDrawable(drawable);
					MaxApplication.getInstance().setAvatarChanged(false);
				}
			}

		}
		// isLogin controls background and styling, a separate check from the isLoginSuccess branch
		// above.
		if (MaxApplication.getInstance().isLogin()) {
			if (MaxApplication.getInstance().hasCustomBackground()) {
				changeLogInfo(true);
				// Loaded once from a file named with the device token followed by "bg.jpg". If
				// loading fails, the not-logged-in styling is used on the focus color instead.
				if (background == null) {
					background = BitmapFileLoader
							.loadDrawable(AppConfig.getDeviceToken() + "bg.jpg");
					if (background != null) {
						backgroundLayout
								.setBackgroundDrawable(background);
					} else {
						changeLogInfo(false);
						backgroundLayout.setBackgroundColor(getResources().getColor(R.color.focus));
					}
				}
			} else {
				// Without a custom background, the not-logged-in styling is used on a white
				// background.
				changeLogInfo(false);
				backgroundLayout
						.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}

		// The label is refreshed only while the changed flag is set, and the flag is cleared here.
		// Names longer than 10 characters are logged cut to their first 10.
		if (MaxApplication.getInstance().isNicknameChanged()) {
			String s = AppConfig.getUserName();
			if (s != null && !"".equals(s)) {
				nicknameText.setText(s + "");
				if (s.length() > 10) {
					LogUtil.log("昵称：" + s.substring(0, 10));
				}
			} else {
				nicknameText.setText(""+  "未设昵称");
			}

			MaxApplication.getInstance().setNicknameChanged(false);

		}
		// Set to true in onCreate and cleared after the first full resume.
		MaxApplication.getInstance().setFirstShow(false);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * Does nothing when the dialog was never built or is not showing.
	 */
	final void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Builds the picker dialog on first use and reuses it afterwards; both buttons go to
	 * mDialogListener. Back cancels it, but a touch outside does not.
	 */
	final void showDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(this, R.style.MyDialog);
			mDialog.setContentView(R.layout.picture_upload_dailog);
			View v = mDialog
					.findViewById(R.id.btnCaptureImage);
			v.setOnClickListener(mDialogListener);
			v = mDialog.findViewById(R.id.btnChooseImages);
			v.setOnClickListener(mDialogListener);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
		}
		mDialog.show();
	}

	final void showUpdatePwdDialog() {
		// 提示修改密码
		boolean show = (Boolean) HBCommonApp.getSetting(
				context, "update_pwd_switch", true);
		// Shown only once: the setting defaults to true and is set to false right after the dialog
		// is created, so later calls skip it.
		if (show) {
			updatePwdDialog = DialogHelper
					.showDialog(
							context,
							this.handler,
							"",
							"欢迎使用掌上宝，您的密码是"	+ AppConfig.getPushToken() + ",建议您立即修改为自己熟悉的密码，避免忘记！",
							"立即修改",
							"暂不修改",
							101,
							100);
			HBCommonApp.putSetting(context,
					"update_pwd_switch", false);
		}
	}

	/**
	 * Resets the header to the logged-out look: default avatar, "未登录" as nickname, and empty id
	 * and mobile fields.
	 */
	private void showLoggedOutState() {
		userAvatar.setSourceBitmapId(R.drawable.default_head_img);
		nicknameText.setText(""+  "未登录");
		mUserIdText.setText(""+  "");
		mMobileText.setText(""+  "");
	}

	/**
	 * Fills the header from AppConfig: the id field gets the device token and the mobile field
	 * gets the session key. A null or empty nickname shows "未设昵称". The nickname width is capped at
	 * 4 ems on screens up to 320 wide and at 5 ems otherwise.
	 */
	final void showUserInfo() {

		String s = AppConfig.getSessionKey();
		String nickName = AppConfig.getUserName();
		String userid = AppConfig.getDeviceToken();

		mUserIdText.setText(userid);
		mMobileText.setText(s);

		if (nickName == null || "".equals(nickName)) {
			nicknameText.setText(""+  "未设昵称");
		} else {
			nicknameText.setText("" + nickName);
			if (nickName.length() > 10) {
				LogUtil.log("昵称：" + nickName.substring(0, 10));
			}
		}

		if (MaxApplication.getInstance().screenWidth <= 320) {
			nicknameText.setMaxEms(4);
		} else {
			nicknameText.setMaxEms(5);
		}
	}

	/**
	 * Builds the three menu groups with the same steps: inflate a row, tag its icon layout with
	 * the label, attach myItemListener, set text and icon, then adjust the divider lines by
	 * position. Each icon array must be at least as long as its label array.
	 */
	private void addMenu() {
		LinearLayout itemLayout, iconLayout;
		ImageView itemIconView;
		TextView itemTextView;
		View viewTop, viewBottom;
		int length = mActivityItem.length;
		for (int i = 0; i < length; i++) {
			itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.personal_item_layout, null);
			itemIconView = (ImageView) itemLayout
					.findViewById(R.id.summay_icon);
			itemTextView = (TextView) itemLayout.findViewById(R.id.tv_ssid);
			iconLayout = (LinearLayout) itemLayout
					.findViewById(R.id.iv_summary_layout);
			viewTop = itemLayout.findViewById(R.id.topLine);
			viewBottom = itemLayout.findViewById(R.id.bottomline);
			iconLayout.setTag(mActivityItem[i]);
			iconLayout.setOnClickListener(myItemListener);
			itemTextView.setText(mActivityItem[i]);
			itemIconView.setImageResource(mActivityImageResource[i]);

			// Divider rules: a lone row zeroes the margins of both lines. The first of several
			// rows zeroes its top-line margins, later rows hide the top line, and the last row
			// also zeroes its bottom-line margins. With the four activity labels, row 0 zeroes its
			// top, rows 1 and 2 hide their top, and row 3 hides its top and zeroes its bottom.
			if (length == 1) {
				LayoutParams params = (LayoutParams) viewTop.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				params = (LayoutParams) viewBottom.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
			} else if (length == 2) {
				if (i == 0) {
					LayoutParams params = (LayoutParams) viewTop
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				} else {
					viewTop.setVisibility(View.GONE);
					LayoutParams params = (LayoutParams) viewBottom
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				}
			} else {
				if (i == 0) {
					LayoutParams params = (LayoutParams) viewTop
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				} else if (i == (length - 1)) {
					viewTop.setVisibility(View.GONE);
					LayoutParams params = (LayoutParams) viewBottom
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				} else {
					viewTop.setVisibility(View.GONE);
				}
			}
			activityLayout.addView(itemLayout);
		}

		// Member group, built with the same rules; its single label takes the lone-row branch.
		length = mMemberItem.length;
		for (int i = 0; i < length; i++) {
			itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.personal_item_layout, null);
			itemIconView = (ImageView) itemLayout
					.findViewById(R.id.summay_icon);
			itemTextView = (TextView) itemLayout.findViewById(R.id.tv_ssid);
			iconLayout = (LinearLayout) itemLayout
					.findViewById(R.id.iv_summary_layout);
			viewTop = itemLayout.findViewById(R.id.topLine);
			viewBottom = itemLayout.findViewById(R.id.bottomline);
			iconLayout.setTag(mMemberItem[i]);
			iconLayout.setOnClickListener(myItemListener);
			itemTextView.setText("" + mMemberItem[i]);
			itemIconView.setImageResource(mMemberImageResource[i]);

			if (length == 1) {
				LayoutParams params = (LayoutParams) viewTop.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				params = (LayoutParams) viewBottom.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
			} else if (length == 2) {
				if (i == 0) {
					LayoutParams params = (LayoutParams) viewTop
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				} else {
					viewTop.setVisibility(View.GONE);
					LayoutParams params = (LayoutParams) viewBottom
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				}
			} else {
				if (i == 0) {
					LayoutParams params = (LayoutParams) viewTop
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				} else if (i == (length - 1)) {
					viewTop.setVisibility(View.GONE);
					LayoutParams params = (LayoutParams) viewBottom
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);

				} else {
					viewTop.setVisibility(View.GONE);
				}
			}
			mMemberLayout.addView(itemLayout);
		}

		// Settings group, built with the same rules; its row tag is what onResume uses for the
		// settings badge.
		length = mSettingsItem.length;
		for (int i = 0; i < length; i++) {
			itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.personal_item_layout, null);
			itemIconView = (ImageView) itemLayout
					.findViewById(R.id.summay_icon);
			itemTextView = (TextView) itemLayout.findViewById(R.id.tv_ssid);
			iconLayout = (LinearLayout) itemLayout
					.findViewById(R.id.iv_summary_layout);
			viewTop = itemLayout.findViewById(R.id.topLine);
			viewBottom = itemLayout.findViewById(R.id.bottomline);
			iconLayout.setTag(mSettingsItem[i]);
			iconLayout.setOnClickListener(myItemListener);
			itemTextView.setText("" + mSettingsItem[i]);
			itemIconView.setImageResource(mSettingsImageResource[i]);

			if (length == 1) {
				LayoutParams params = (LayoutParams) viewTop.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				params = (LayoutParams) viewBottom.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
			} else if (length == 2) {
				if (i == 0) {
					LayoutParams params = (LayoutParams) viewTop
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				} else {
					viewTop.setVisibility(View.GONE);
					LayoutParams params = (LayoutParams) viewBottom
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				}
			} else {
				if (i == 0) {
					LayoutParams params = (LayoutParams) viewTop
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				} else if (i == (length - 1)) {
					viewTop.setVisibility(View.GONE);
					LayoutParams params = (LayoutParams) viewBottom
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
				} else {
					viewTop.setVisibility(View.GONE);
				}
			}
			mSettingsLayout.addView(itemLayout);
		}
	}

	/**
	 * Switches the header between logged-in (true) and logged-out (false) styling. It sets the
	 * visibility of the not-logged-in block and of a second view found by numeric id, the
	 * background of the user-info block, three icon backgrounds, the divider colors and the text
	 * colors.
	 */
	private void changeLogInfo(boolean isLoginSuccess) {
		if (isLoginSuccess) {
			this.findViewById(R.id.un_login_layout).setVisibility(View.GONE);
		} else {
			this.findViewById(R.id.un_login_layout).setVisibility(View.VISIBLE);
		}
		this.findViewById(2131493387).setVisibility(isLoginSuccess ? View.GONE : View.VISIBLE);

		if (isLoginSuccess) {
			findViewById(R.id.ll_user_info_layout).setBackgroundResource( R.drawable.sub_number_item_bg);
		} else {
			findViewById(R.id.ll_user_info_layout).setBackgroundColor(0x00000000);
		}

		this.ivLoginIcon
				.setBackgroundResource(isLoginSuccess ? R.drawable.personal_account_exit_icon
						: R.drawable.personal_account_login_icon);
		this.ivCheck
				.setBackgroundResource(isLoginSuccess ? R.drawable.vertical_main_back
						: R.drawable.vertical_main_back_black);
		this.iv_more
				.setBackgroundResource(isLoginSuccess ? R.drawable.personal_account_to_login_icon
						: R.drawable.personal_account_to_login_unclicked_icon);

		// In logged-in style, most text and both lines take the focus color. Otherwise text is
		// gray 8e8e8e and the lines use login_line_color. The four stat labels are white when
		// logged in and goldenrod otherwise.
		int color1 = this.getResources().getColor(R.color.focus);
		int color2 = this.getResources().getColor(R.color.login_line_color);
		int color3 = Color.parseColor("#8e8e8e");
		golinLineColor(isLoginSuccess ? color1 : color2);

		this.nicknameText.setTextColor(isLoginSuccess ? color1
				: this.getResources().getColor(R.color.login_nickname_color));
		this.mMobileText.setTextColor(isLoginSuccess ? color1 : color3);
		this.mOrderText.setTextColor(isLoginSuccess ? color1 : color3);
		this.mFavoriteText.setTextColor(isLoginSuccess ? color1 : color3);
		this.mCouponCount.setTextColor(isLoginSuccess ? color1 : color3);
		this.mCouponText.setTextColor(isLoginSuccess ? color1 : color3);

		this.mUserIdText.setTextColor(isLoginSuccess ? color1 : color3);

		this.balanceText
				.setTextColor(isLoginSuccess ? this.getResources().getColor(R.color.ikan_white) // 修改颜色
						: this.getResources().getColor(R.color.goldenrod));
		this.pointsText
				.setTextColor(isLoginSuccess ? this.getResources().getColor(R.color.ikan_white) // 修改颜色
						: this.getResources().getColor(R.color.goldenrod));
		this.levelText
				.setTextColor(isLoginSuccess ? this.getResources().getColor(R.color.ikan_white) // 修改颜色
						: this.getResources().getColor(R.color.goldenrod));
		this.vipText
				.setTextColor(isLoginSuccess ? this.getResources().getColor(R.color.ikan_white) // 修改颜色
						: this.getResources().getColor(R.color.goldenrod));

	}

	/**
	 * Colors both divider views, oline and tline, with the same color.
	 */
	private void golinLineColor(int color) {
		this.findViewById(R.id.oline).setBackgroundColor(color);
		this.findViewById(R.id.tline).setBackgroundColor(color);
	}

	/**
	 * Binds views and click listeners, builds the menus and sets the first header state. addMenu
	 * must run here, before onResume, because onResume looks up its tagged rows. The title text is
	 * set, but its title bar layout is hidden.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maxapp_personal);
		context = this;
		((TextView) this.findViewById(R.id.tv_base_title_title_text)).setText("个人中心");
		this.findViewById(R.id.rl_base_title_layout).setVisibility(View.GONE);

		mMobileText = (TextView) findViewById(R.id.mobile_number_text);
		mUserIdText = (TextView) findViewById(R.id.tv_user_id);
		pointsText = (TextView) findViewById(R.id.tv_points);
		levelText = (TextView) findViewById(R.id.tv_level);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		vipText = (TextView) findViewById(R.id.tv_vip);
		userAvatar = (RoundImageView) findViewById(R.id.account_avatar);
		ivLoginIcon = (ImageView) findViewById(R.id.iv_account_icon);
		backgroundLayout = (LinearLayout) findViewById(R.id.ll_personal_background);

		nicknameText = (TextView) findViewById(R.id.nickname);
		ivCheck = (ImageView) findViewById(R.id.iv_check_update);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		mOrderText = (TextView) findViewById(R.id.tv_order_number);
		mFavoriteText = (TextView) findViewById(R.id.tv_favorite);
		mCouponCount = (TextView) findViewById(R.id.tv_coupon_count);
		mCouponText = (TextView) findViewById(R.id.tv_coupon);
		mAccountLayout = (LinearLayout) findViewById(R.id.account_security_linearlayout);
		mAccountLayout.setOnClickListener(mListener);
		mUserIdText.setOnClickListener(mListener);
		userAvatar.setOnClickListener(mListener);
		nicknameText.setOnClickListener(mListener);

		mProfileLayout = (RelativeLayout) findViewById(R.id.account_address_linearlayout);
		mProfileLayout.setOnClickListener(mListener);
		nicknameText.setText("未设昵称");
		activityLayout = (LinearLayout) findViewById(R.id.activity_layout);
		mMemberLayout = (LinearLayout) findViewById(R.id.member_layout);
		mSettingsLayout = (LinearLayout) findViewById(R.id.setting_layout);
		this.findViewById(R.id.goVoucher).setOnClickListener(mListener);
		this.findViewById(R.id.gotoPoint).setOnClickListener(mListener);
		this.findViewById(R.id.account_sound_linearlayout).setOnClickListener(mListener);
		this.findViewById(R.id.account_edit_nick_button).setOnClickListener(mListener);
		addMenu() ;
		// Set here and cleared at the end of onResume.
		MaxApplication.getInstance().setFirstShow(true);
		// Registered on the manager for the application context; onDestroy unregisters the same
		// receiver.
		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).registerReceiver(
				receiver, new IntentFilter("login_success_action"));

		// isLoginSuccess chooses between full user info, preceded by the one-time password prompt,
		// and the logged-out header.
		if (MaxApplication.getInstance().isLoginSuccess()) {
			showUpdatePwdDialog();
			showUserInfo();
		} else {
			showLoggedOutState();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(MaxApplication.getInstance())
				.unregisterReceiver(receiver);
	}

	/**
	 * Restores the login flag that onSaveInstanceState stored; restoreLogin runs before the
	 * superclass restores the views. A missing key reads as false.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the view hierarchy
		boolean b = savedInstanceState.getBoolean("LOGIN_SUCCESS");
		if (b) {
			MaxApplication.getInstance().restoreLogin();
		}

		LogUtil.log("onRestoreInstanceState invoked. and login state is: "
				+ String.valueOf(b));
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Saves the current isLoginSuccess value under "LOGIN_SUCCESS" for onRestoreInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		boolean b = MaxApplication.getInstance().isLoginSuccess();
		savedInstanceState.putBoolean("LOGIN_SUCCESS", b);

		LogUtil.log("onSaveInstanceState invoked. and login state is: "
				+ String.valueOf(b));
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Results other than RESULT_OK are dropped. Requests 105 and 104 both start a crop as request
	 * 106: 105 crops the URI returned in data, and 104 crops cameraImageUri. Request 106 turns the
	 * crop into the avatar, and 263 releases the cached background.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		Uri uri;
		Bitmap bm = null;
		File file = null;
		switch (requestCode) {
		case 105:
			if (data != null) {
				uri = data.getData();
				Intent intent = CameraUtil.getCropIntent(context, uri);
				startActivityForResult(intent, 106);

			}
			break;
		case 104:
			try {
				Intent intent = CameraUtil.getCropIntent(context, cameraImageUri);
				startActivityForResult(intent, 106);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 106:
			if (data != null) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				FileOutputStream fos = null;
				// With external storage mounted, the crop result is read from handbb/temp.jpg
				// there; otherwise it comes from the "data" bitmap extra.
				boolean sdStatus = Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED);
				if (sdStatus) {
					Uri uritemp = Uri.parse(Environment.getExternalStorageDirectory()
							+ "/handbb/temp.jpg");
					if (uritemp != null) {
						bm = BitmapFactory.decodeFile(Environment
								.getExternalStorageDirectory()
								+ "/handbb/temp.jpg");// 得到bitmap对象
					}
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						bm = extras.getParcelable("data");
					}
				}
				if (bm != null) {
					// Encodes the bitmap as JPEG at quality 100 into memory. The same bytes are
					// then written to temp.jpg, which replaces the file read above when storage is
					// mounted.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, output);
					if (bm != null) {
						Drawable drawable = new BitmapDrawable(bm);
						// The drawable becomes the app-wide avatar, and the changed flag set below
						// makes the next onResume show it.
						MaxApplication.getInstance().setAvatar(drawable);
						try {
							if (sdStatus) {
								file = new File(Environment
										.getExternalStorageDirectory()
										+ "/handbb",
										"temp.jpg");
							} else {
								file = new File(getCacheDir(),
										"temp.jpg");
							}
							byte[] bytes = output.toByteArray();
							fos = new FileOutputStream(file);
							fos.write(bytes);
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// AccountInfoTask gets the file, the MIME type image/jpeg and the shared
						// handler, and runs on its own thread.
						if (file != null && file.exists()) {
							new Thread(new AccountInfoTask(handler, file,
									"image/jpeg")).start();
						}
						MaxApplication.getInstance().setAvatarChanged(true);
					}
				}
			}
			break;
		case 263:
			// The bitmap is recycled and the field cleared only while logged in, so the next
			// onResume reloads the background from its file. The cast expects the cached drawable
			// to be a BitmapDrawable.
			if (MaxApplication.getInstance().isLogin() && background != null) {
				BitmapDrawable bd = (BitmapDrawable) background;
				bd.getBitmap().recycle();
				System.gc();// 提醒系统及时回收
				background = null;
			}
			break;
		}
	}
}
