/*
 * Shows one friend's profile from the ContactInfo passed in the "contact" extra. It fills in name,
 * phone, account and a VIP title pair derived from groupIndex. A remark image and the local
 * contact name load asynchronously through listeners that call back into this activity. If the
 * extras are missing, it shows an error toast and finishes.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.ImageLoader4;
import com.umeng.a.b_2;

import alvoVan.max.project.im.MaxApplication;

/**
 * 好友信息页面
 */
public class FriendInfoActivity extends Activity {

	ImageView avatarImage;

	Handler handler = new FriendInfoHandler(this);

	private String phone;

	LoadingDialog loadingDialog;

	/**
	 * Taken from the "isContactName" extra and left for the listeners and handler to read.
	 */
	boolean isContactName;

	/**
	 * Set to this in onCreate before initViews runs, because initViews passes it to the toast and
	 * the photo loader.
	 */
	Context context;

	ContactInfo contact;

	/**
	 * 点击事件处理
	 */
	private View.OnClickListener clickListener = new FriendInfoClickListener(this);

	/**
	 * 初始化控件
	 */
	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("好友信息");

		// 返回界面
		findViewById(R.id.back).setOnClickListener(clickListener);

		avatarImage = (ImageView) findViewById(R.id.avatar_image);

		avatarImage.setImageResource(MaxApplication.getInstance().getDefaultAvatar());

		// 显示相应的控件
		TextView friendNameText = (TextView) findViewById(R.id.freefriend_name);
		TextView vipLevelText = (TextView) findViewById(R.id.freefriend_vip_level);
		TextView vipNameText = (TextView) findViewById(R.id.freefriend_vip_name);
		TextView phoneText = (TextView) findViewById(R.id.freefriend_phone);
		TextView nameText = (TextView) findViewById(R.id.freefriend_name_text);
		TextView userText = (TextView) findViewById(R.id.freefriend_user);
		findViewById(R.id.freefriend_call_button).setOnClickListener(clickListener);

		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			contact = (ContactInfo) bundle.get("contact");

			isContactName = bundle.getBoolean("isContactName");
			// Expects the contact to carry at least one phone; the first one is shown and used to
			// look up the local name.
			phone = contact.account;
			String phoneNumber = contact.phones.get(0);
			friendNameText.setText(contact.name);
			String[] vipNames = getVipTitles(contact.groupIndex);
			vipLevelText.setText(vipNames[0]);
			// The second title line appears only for a groupIndex of at least 0; otherwise it
			// keeps its layout visibility.
			if (contact.groupIndex > -1) {
				vipNameText.setText(vipNames[1]);
				vipNameText.setVisibility(View.VISIBLE);
			}
			phoneText.setText(phoneNumber);
			userText.setText(phone);

			String remark = contact.remark;
			// Loads an image only when the remark is non-empty; the result goes to
			// FriendInfoImageListener.
			if (!"".equals(remark)) {
				ImageLoader.getInstance().loadImage(null, remark, new FriendInfoImageListener(this));
			}

			// Looks up the contact by phone number and hands the result to a listener that writes
			// into nameText.
			ImageLoader4.getInstance().loadPhoto(context, phoneNumber, 0,
					new FriendInfoTextListener(this, nameText));

		} else {
			new CustomToast(context, "传参错误！");
			finish();
		}
	}

	/**
	 * Returns a level title and a VIP label. Any index of 0 or below keeps the defaults, 1 to 5
	 * map to "VIP1" to "VIP5", and anything above 5 maps to "VIP6". For example, groupIndex 3
	 * gives "VIP3" as the second element.
	 */
	private String[] getVipTitles(int groupIndex) {
		String[] titles = new String[] { "体验贵宾", "VIP" };
		try {
			if (groupIndex == 1) {
				titles[0] = "普通贵宾";
				titles[1] = "VIP1";
			} else if (groupIndex == 2) {
				titles[0] = "黄金贵宾";
				titles[1] = "VIP2";
			} else if (groupIndex == 3) {
				titles[0] = "白金贵宾";
				titles[1] = "VIP3";
			} else if (groupIndex == 4) {
				titles[0] = "钻石贵宾";
				titles[1] = "VIP4";
			} else if (groupIndex == 5) {
				titles[0] = "皇冠贵宾";
				titles[1] = "VIP5";
			} else if (groupIndex > 5) {
				titles[0] = "至尊贵宾";
				titles[1] = "VIP6";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return titles;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// The no-title feature must be requested before setContentView, which comes next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_freefriend);

		context = this;
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b_2.b(this);
	}
}
