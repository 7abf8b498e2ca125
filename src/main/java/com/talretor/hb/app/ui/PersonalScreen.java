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
import com.talretor.hb.app.bean.MaxActivityInfo;
import com.talretor.hb.app.bean.MoneyInfoData;
import com.talretor.hb.app.bean.ShareInfo;
import com.talretor.hb.app.ui.activity.HBCommonApp;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.ui.view.RoundImageView;
import com.talretor.hb.app.util.AppConstants;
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
	String levelNames[] = { "体验","普通","黄金","白金","钻石","皇冠","至尊"};
	LinearLayout mActivityLayout;
	private LinearLayout mMemberLayout, mSettingsLayout;
	ShareInfo mShareInfo;
	TextView mLevelText, mVipText, mNickNameText, mPointsText, mBalanceText;
	private TextView mUserIdText, mMobileText, mCouponText, mCouponCount, mOrderText,
			mFavoriteText;
	String mVersionCode;
	private RelativeLayout mProfileLayout;
	private RoundImageView userAvatar;
	private ImageView ivLoginIcon, ivCheck, iv_more;
	private LinearLayout backgroundLayout, mAccountLayout;
	private String mActivityItem[] = { "充值", "活动", "红包", "兑流量"};
	private int mActivityImageResource[] = {com.ikantech.support.R.drawable.security_state_chat_iocn,
			com.ikantech.support.R.drawable.security_state_discuss_iocn, com.ikantech.support.R.drawable.security_state_posterinfo_iocn,
			com.ikantech.support.R.drawable.security_state_list_iocn};
	private String mMemberItem[] = { "会员" };
	private int mMemberImageResource[] = { com.ikantech.support.R.drawable.security_state_vip_iocn };
	private String mSettingsItem[] = { "设置" };
	private int mSettingsImageResource[] = { com.ikantech.support.R.drawable.security_state_setup_icon };
	private Dialog mDialog;
	LoadingDialog mUpdatePwdDialog, mProgressDialog;
	Uri imageUri;// The Uri to store the big bitmap
	private Drawable background;
	Context mContext;

	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.profile:
				if (!MaxApplication.getInstance().isLoginSuccess()) {
					Intent i = new Intent(PersonalScreen.this,
							LoginInputScreen.class);
					startActivity(i);
					break;
				}
			case R.id.tv_user_id:
			case R.id.nickname:
				if (!MaxApplication.getInstance().isLoginSuccess()) {
					Intent intent = new Intent(PersonalScreen.this,
							LoginInputScreen.class);
					startActivity(intent);
					break;
				} 
				Intent i = new Intent(PersonalScreen.this, MaxAccountScreen.class);
				startActivity(i);
				break;

			case R.id.user_logo:
				if (!MaxApplication.getInstance().isLoginSuccess()) {
					Intent intent = new Intent(PersonalScreen.this,
							LoginInputScreen.class);
					startActivity(intent);
					break;
				}
				showDialog();
				break;

			case R.id.account:
				String httpUrl = null;
				if(MaxApplication.getInstance().getPackageName().contains("haobowifi"))
					httpUrl = AppConstants.HOST+"/acct/modify_paypass.html";
				else
					httpUrl = "http://pay.example/acct/modify_paypass.html";
				Intent weinin = new Intent(PersonalScreen.this, WebViewActivity.class);
				weinin.putExtra(WebViewActivity.HTTP_URL, httpUrl);
				weinin.putExtra(WebViewActivity.TITLE, "入狱需谨慎");
				startActivity(weinin);
				break;
				
			case R.id.cashier://提现
				String httpU = null;
				if(MaxApplication.getInstance().getPackageName().contains("haobowifi"))
					httpU = AppConstants.HOST+"/acct/withdraw.html";
				else
					httpU = "http://pay.example/acct/withdraw.html";
				Intent weinin1 = new Intent(PersonalScreen.this, WebViewActivity.class);
				weinin1.putExtra(WebViewActivity.HTTP_URL, httpU);
				weinin1.putExtra(WebViewActivity.TITLE, "橄榄币兑换红包");
				startActivity(weinin1);
				break;

			case R.id.mobile_container:
				Intent intent2 = new Intent(PersonalScreen.this,
						PayProductScreen.class);
				startActivity(intent2);
				break;

			case R.id.coupon:
				Intent intent3 = new Intent(PersonalScreen.this,
						ApplyforClubScreen.class);
				startActivity(intent3);
				break;

			case R.id.recharge_layout:
				Intent intent4 = new Intent(PersonalScreen.this,
						HBRechargeScreen.class);
				startActivity(intent4);
				break;
			}
		}
	};

	View.OnClickListener mDialogListener = new View.OnClickListener() {
		// 弹出头像设置菜单
		@Override
		public void onClick(View v) {
			Intent cIntent;
			cIntent = null;
			switch (v.getId()) {
			case R.id.btn_take_photo:
				cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				imageUri = MaxApplication
						.getInstance()
						.getTempPath(
								com.ikantech.support.util.MediaUtil.CAPTURE_BIG_TYPE);
				if (imageUri != null) {
					cIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					try {
						startActivityForResult(cIntent, 104);

					} catch (Exception e) {
						com.ikantech.support.util.IkanUtils.showToast(
								PersonalScreen.this, "请检查拍照软件是否存在", 1000);
						MaxApplication.getInstance().deletePreviewPhoto(
								com.ikantech.support.util.MediaUtil.CAPTURE_BIG_TYPE);
					}
				}
				dismissDialog();
				break;
			case R.id.btn_pick_photo:
				if (com.ikantech.support.util.IkanUtils.isExternalStorageAvailabe()) {
					cIntent = new Intent(Intent.ACTION_PICK);
					cIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					try {
						startActivityForResult(cIntent, 105);
					} catch (Exception e) {
						com.ikantech.support.util.IkanUtils.showToast(
								PersonalScreen.this, "请检查手机相册软件是否可用", 1000);
					}
					dismissDialog();
				} else {
					com.ikantech.support.util.IkanUtils.showToast(
							PersonalScreen.this, "SD卡不可用", 1000);
				}
				break;
			default:
				dismissDialog();
				break;
			}
		}
	};
	private View.OnClickListener myItemListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (!MaxApplication.getInstance().isLogin()) {
				Intent i = new Intent(PersonalScreen.this, LoginInputScreen.class);
				startActivity(i);
				return;
			}
			String mTag = (String) v.getTag();
			Intent intent = null;
			if (mTag.equals("充值")) {
				intent = new Intent(PersonalScreen.this, HBRechargeScreen.class);
			} else if (mTag.equals("活动")) {
				intent = new Intent(PersonalScreen.this, HBActivityScreen.class);
			} else if (mTag.equals("红包")) {
				intent = new Intent(PersonalScreen.this, MineRedbagScreen.class);
			} else if (mTag.equals("兑流量")) {
				intent = new Intent(PersonalScreen.this,
						ExchangeTrafficScreen.class);
			} else if (mTag.equals("会员")) {
				intent = new Intent(PersonalScreen.this, ApplyforClubScreen.class);
			} else if (mTag.equals("设置")) {
				intent = new Intent(PersonalScreen.this, MaxSettingScreen.class);
			}

			if (intent != null) {
				startActivity(intent);
			}
		}
	};
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AppConstants.MSG_UPDATE_ACCOUNT_SUCCESS: {
				MaxApplication.getInstance().setAvatarChanged(true);
				if (msg.obj != null) {
					Drawable drawable = new BitmapDrawable((Bitmap) msg.obj);
					userAvatar.setSourceDrawable(drawable);
					MaxApplication.getInstance().setAvatar(drawable);
				}
				break;
			}

			case AppConstants.MSG_MAX_ACTIVITY: {
				MaxApplication.getInstance().mMaxActivityInfo = (MaxActivityInfo) msg.obj;
				if (MaxApplication.getInstance().mMaxActivityInfo != null) {
					mShareInfo = MaxApplication.getInstance().mMaxActivityInfo
							.getShareInfo();
					String fver = (String) HBCommonApp.getPref(
							PersonalScreen.this,
							HBCommonApp.ACTIVITY_VERSION_KEY, "0");
					if (Integer.parseInt(fver) < Integer
							.parseInt(MaxApplication.getInstance().mMaxActivityInfo.getVersion())) {
						((View) mActivityLayout.findViewWithTag("活动")
								.findViewById(R.id.rotate_tag)).setVisibility(View.VISIBLE);
					} else {
						((View) mActivityLayout.findViewWithTag("活动")
								.findViewById(R.id.rotate_tag)).setVisibility(View.GONE);
					}
				}
				break;
			}

			case AppConstants.MSG_ACCOUNT_INFO: {
				AppConstants.balance = ((MoneyInfoData) msg.obj).getBalance();
				AppConstants.levels = ((MoneyInfoData) msg.obj).getLevel();
				AppConstants.points = ((MoneyInfoData) msg.obj).getScore();
				mCouponCount.setText("" + ((MoneyInfoData) msg.obj).getCouponcount());
				mPointsText.setText("" + AppConstants.points);
				mLevelText.setText(""+ clearnLelve(AppConstants.levels));
				mBalanceText.setText("" + AppConstants.balance);// 橄榄币
				break;
			}
			case 101:
				dismissDialog();
				break;

			case AppConstants.MSG_CALL_BACK_DIALOG_CANCEL: {
				dismissDialog();
				break;
			}
			case 100:
				dismissDialog();
				HBCommonApp.setPref(mContext,
						"update_pwd_switch", true);
				break;

			default:
				break;
			}
		}
	};

	private int clearnLelve(int varLevels) {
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

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MaxApplication.getInstance().isLoginSuccess()) {
			mUserIdText.setText(AppConfig.getUserId());
			if (MaxApplication.getInstance().getActivityInfo() != null) {
				mShareInfo = MaxApplication.getInstance().getActivityInfo().getShareInfo();
				mVersionCode = (String) HBCommonApp.getPref(mContext,
						HBCommonApp.ACTIVITY_VERSION_KEY, "0");
				if (Integer.parseInt(mVersionCode) < Integer.parseInt(MaxApplication.getInstance().getActivityInfo().getVersion())) {
					((View) mActivityLayout.findViewWithTag("活动").findViewById(
							R.id.rotate_tag)).setVisibility(View.VISIBLE);
				} else {
					((View) mActivityLayout.findViewWithTag("活动").findViewById(
							R.id.rotate_tag)).setVisibility(View.GONE);
				}
				mVersionCode = MaxApplication.getInstance().getActivityInfo().getVersion();
			} else {
				new Thread(new ActivityInfoRequest(mHandler)).start();
			}
			if (MaxApplication.getInstance().hasSettingsUpdate()) {
				((View) mSettingsLayout.findViewWithTag("设置").findViewById(
						R.id.rotate_tag)).setVisibility(View.VISIBLE);
			} else {
				((View) mSettingsLayout.findViewWithTag("设置").findViewById(
						R.id.rotate_tag)).setVisibility(View.INVISIBLE);
			}
			new Thread(new MoneyInfoRequest(mHandler)).start();
			if (MaxApplication.getInstance().isAvatarChanged()) {
				userAvatar.setSourceBitmapId(com.ikantech.support.R.drawable.default_head_img);
				Drawable drawable = MaxApplication.getInstance().getAvatar();
				if (drawable != null) {
					userAvatar.setSourceDrawable(drawable);
					MaxApplication.getInstance().setAvatarChanged(false);
				}
			}

		}
		if (MaxApplication.getInstance().isLogin()) {
			if (MaxApplication.getInstance().hasCustomBackground()) {
				changeLogInfo(true);
				if (background == null) {
					background = BitmapFileLoader
							.loadDrawable(AppConfig.getSessionKey() + "bg.jpg");
					if (background != null) {
						backgroundLayout
								.setBackgroundDrawable(background);
					} else {
						changeLogInfo(false);
						backgroundLayout.setBackgroundColor(getResources().getColor(R.color.focus));
					}
				}
			} else {
				changeLogInfo(false);
				backgroundLayout
						.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}

		if (MaxApplication.getInstance().isNicknameChanged()) {
			String s = AppConfig.getNickname();
			if (s != null && !"".equals(s)) {
				mNickNameText.setText(s + "");
				if (s.length() > 10) {
					LogUtil.log("昵称：" + s.substring(0, 10));
				}
			} else {
				mNickNameText.setText(""+  "未设昵称");
			}

			MaxApplication.getInstance().setNicknameChanged(false);

		}
		MaxApplication.getInstance().setFirstShow(false);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	final void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	final void showDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(this, com.ikantech.support.R.style.MyDialog);
			mDialog.setContentView(com.ikantech.support.R.layout.picture_upload_dailog);
			View v = mDialog
					.findViewById(com.ikantech.support.R.id.btn_take_photo);
			v.setOnClickListener(mDialogListener);
			v = mDialog.findViewById(com.ikantech.support.R.id.btn_pick_photo);
			v.setOnClickListener(mDialogListener);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
		}
		mDialog.show();
	}

	final void showUpdatePwdDialog() {
		// 提示修改密码
		boolean show = (Boolean) HBCommonApp.getPref(
				mContext, "update_pwd_switch", true);
		if (show) {
			mUpdatePwdDialog = DialogHelper
					.showDialog(
							mContext,
							this.mHandler,
							"",
							"欢迎使用掌上宝，您的密码是"	+ AppConfig.getPushToken() + ",建议您立即修改为自己熟悉的密码，避免忘记！",
							"立即修改",
							"暂不修改",
							101,
							100);
			HBCommonApp.setPref(mContext,
					"update_pwd_switch", false);
		}
	}

	private void showLoggedOutState() {
		userAvatar.setSourceBitmapId(com.ikantech.support.R.drawable.default_head_img);
		mNickNameText.setText(""+  "未登录");
		mUserIdText.setText(""+  "");
		mMobileText.setText(""+  "");
	}

	final void showUserInfo() {

		String s = AppConfig.getSessionKey();
		String nickName = AppConfig.getNickname();
		String userid = AppConfig.getUserId();

		mUserIdText.setText(userid);
		mMobileText.setText(s);

		if (nickName == null || "".equals(nickName)) {
			mNickNameText.setText(""+  "未设昵称");
		} else {
			mNickNameText.setText("" + nickName);
			if (nickName.length() > 10) {
				LogUtil.log("昵称：" + nickName.substring(0, 10));
			}
		}

		if (MaxApplication.getInstance().screenWidth <= 320) {
			mNickNameText.setMaxEms(4);
		} else {
			mNickNameText.setMaxEms(5);
		}
	}

	private void addMenu() {
		LinearLayout itemLayout, iconLayout;
		ImageView itemIconView;
		TextView itemTextView;
		View viewTop, viewBottom;
		int length = mActivityItem.length;
		for (int i = 0; i < length; i++) {
			itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.personal_item_layout, null);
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
			mActivityLayout.addView(itemLayout);
		}

		length = mMemberItem.length;
		for (int i = 0; i < length; i++) {
			itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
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

		length = mSettingsItem.length;
		for (int i = 0; i < length; i++) {
			itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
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
				.setBackgroundResource(isLoginSuccess ? com.ikantech.support.R.drawable.personal_account_exit_icon
						: com.ikantech.support.R.drawable.personal_account_login_icon);
		this.ivCheck
				.setBackgroundResource(isLoginSuccess ? com.ikantech.support.R.drawable.vertical_main_back
						: com.ikantech.support.R.drawable.vertical_main_back_black);
		this.iv_more
				.setBackgroundResource(isLoginSuccess ? com.ikantech.support.R.drawable.personal_account_to_login_icon
						: com.ikantech.support.R.drawable.personal_account_to_login_unclicked_icon);

		int color1 = this.getResources().getColor(R.color.focus);
		int color2 = this.getResources().getColor(R.color.login_line_color);
		int color3 = Color.parseColor("#8e8e8e");
		golinLineColor(isLoginSuccess ? color1 : color2);

		this.mNickNameText.setTextColor(isLoginSuccess ? color1
				: this.getResources().getColor(R.color.login_nickname_color));
		this.mMobileText.setTextColor(isLoginSuccess ? color1 : color3);
		this.mOrderText.setTextColor(isLoginSuccess ? color1 : color3);
		this.mFavoriteText.setTextColor(isLoginSuccess ? color1 : color3);
		this.mCouponCount.setTextColor(isLoginSuccess ? color1 : color3);
		this.mCouponText.setTextColor(isLoginSuccess ? color1 : color3);

		this.mUserIdText.setTextColor(isLoginSuccess ? color1 : color3);

		this.mBalanceText
				.setTextColor(isLoginSuccess ? this.getResources().getColor(R.color.ikan_white) // 修改颜色
						: this.getResources().getColor(R.color.goldenrod));
		this.mPointsText
				.setTextColor(isLoginSuccess ? this.getResources().getColor(R.color.ikan_white) // 修改颜色
						: this.getResources().getColor(R.color.goldenrod));
		this.mLevelText
				.setTextColor(isLoginSuccess ? this.getResources().getColor(R.color.ikan_white) // 修改颜色
						: this.getResources().getColor(R.color.goldenrod));
		this.mVipText
				.setTextColor(isLoginSuccess ? this.getResources().getColor(R.color.ikan_white) // 修改颜色
						: this.getResources().getColor(R.color.goldenrod));

	}

	private void golinLineColor(int color) {
		this.findViewById(R.id.oline).setBackgroundColor(color);
		this.findViewById(R.id.tline).setBackgroundColor(color);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maxapp_personal);
		mContext = this;
		((TextView) this.findViewById(R.id.tv_base_title_title_text)).setText("个人中心");
		this.findViewById(R.id.rl_base_title_layout).setVisibility(View.GONE);

		mMobileText = (TextView) findViewById(R.id.mobile_number_text);
		mUserIdText = (TextView) findViewById(R.id.tv_user_id);
		mPointsText = (TextView) findViewById(R.id.tv_points);
		mLevelText = (TextView) findViewById(R.id.tv_level);
		mBalanceText = (TextView) findViewById(R.id.tv_balance);
		mVipText = (TextView) findViewById(R.id.tv_vip);
		userAvatar = (RoundImageView) findViewById(R.id.user_logo);
		ivLoginIcon = (ImageView) findViewById(R.id.iv_account_icon);
		backgroundLayout = (LinearLayout) findViewById(R.id.ll_personal_background);

		mNickNameText = (TextView) findViewById(R.id.nickname);
		ivCheck = (ImageView) findViewById(R.id.iv_check_update);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		mOrderText = (TextView) findViewById(R.id.tv_order_number);
		mFavoriteText = (TextView) findViewById(R.id.tv_favorite);
		mCouponCount = (TextView) findViewById(R.id.tv_coupon_count);
		mCouponText = (TextView) findViewById(R.id.tv_coupon);
		mAccountLayout = (LinearLayout) findViewById(R.id.account);
		mAccountLayout.setOnClickListener(mListener);
		mUserIdText.setOnClickListener(mListener);
		userAvatar.setOnClickListener(mListener);
		mNickNameText.setOnClickListener(mListener);

		mProfileLayout = (RelativeLayout) findViewById(R.id.profile);
		mProfileLayout.setOnClickListener(mListener);
		mNickNameText.setText("未设昵称");
		mActivityLayout = (LinearLayout) findViewById(R.id.activity_layout);
		mMemberLayout = (LinearLayout) findViewById(R.id.member_layout);
		mSettingsLayout = (LinearLayout) findViewById(R.id.setting_layout);
		this.findViewById(R.id.cashier).setOnClickListener(mListener);
		this.findViewById(R.id.mobile_container).setOnClickListener(mListener);
		this.findViewById(R.id.coupon).setOnClickListener(mListener);
		this.findViewById(R.id.recharge_layout).setOnClickListener(mListener);
		addMenu() ;
		MaxApplication.getInstance().setFirstShow(true);
		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).registerReceiver(
				receiver, new IntentFilter("login_success_action"));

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

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		boolean b = MaxApplication.getInstance().isLoginSuccess();
		savedInstanceState.putBoolean("LOGIN_SUCCESS", b);

		LogUtil.log("onSaveInstanceState invoked. and login state is: "
				+ String.valueOf(b));
		super.onSaveInstanceState(savedInstanceState);
	}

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
				Intent intent = CameraUtil.getCropIntent(mContext, uri);
				startActivityForResult(intent, 106);

			}
			break;
		case 104:
			try {
				Intent intent = CameraUtil.getCropIntent(mContext, imageUri);
				startActivityForResult(intent, 106);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 106:
			if (data != null) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				FileOutputStream fos = null;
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
					bm.compress(Bitmap.CompressFormat.PNG, 100, output);
					if (bm != null) {
						Drawable drawable = new BitmapDrawable(bm);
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
						if (file != null && file.exists()) {
							new Thread(new AccountInfoTask(mHandler, file,
									"image/jpeg")).start();
						}
						MaxApplication.getInstance().setAvatarChanged(true);
					}
				}
			}
			break;
		case 263:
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
