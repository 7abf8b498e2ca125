/*
 * Screen for composing and posting a Tencent Weibo message. onCreate reads the user name and
 * default text from the launching intent and resolves the app key and secret from the package
 * name. findViews then binds the widgets and fillViews fills them, so findViews must run first.
 * Tapping the bind row calls shareToTencent, which reloads the stored auth, posts the edited text
 * and treats an "errcode" of "0" in the JSON reply as success.
 */
package com.talretor.hb.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.LogUtil;

import org.json.JSONObject;

public class HBTencenContentText extends Activity {
	private TextView statusText;
	private TextView nameText;
	TextView shareTitle;
	EditText contentEdit;
	private LinearLayout bindLayout;
	private Intent intent;
	private String userName;
	private String shareText;
	private com.tencent.weibo.f.a_2 oauth;
	private String appKey = "";
	private String appSecret = "";
	private com.tencent.weibo.a.c_2 weiboClient;
	private TextWatcher textWatcher = new ContentTextWatcher(this);

	private void fillViews() {
		nameText.setText(userName);
		statusText.setText("已绑定");
		contentEdit.addTextChangedListener(textWatcher);
		contentEdit.setText(shareText);
		bindLayout.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Returns with no toast when hasValidToken fails. result starts empty and only receives the
	 * reply's errcode, so an exception during the post or the JSON parse ends in the failure
	 * toast.
	 */
	final void shareToTencent() {
		if (hasValidToken()) {
			String result = "";
			weiboClient = new com.tencent.weibo.a.c_2("2.a");
			try {
				String text = contentEdit.getText().toString();
				// An emptied box falls back to the sendText extra from the launching intent.
				if (text.length() == 0) {
					text = shareText;
				}
				// Key and secret are set again before each post because hasValidToken has just
				// replaced oauth with the stored copy.
				oauth.e(appKey);
				oauth.f(appSecret);
				String response = weiboClient.a(oauth, "json", text,
						"127.0.0.1");

				JSONObject jo = new JSONObject(response);
				result = jo.getString("errcode");

			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.d("shengqianwang",
						"Exception  " + e.toString());
			}
			// Runs whether the post succeeded or threw.
			weiboClient.a();

			// result=0分享成功
			if (result.equals("0")) {
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(this, "分享失败，请稍后再试！", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void findViews() {
		findViewById(R.id.ib_webview_close).setOnClickListener(
				new CloseClickListener(this));

		((TextView) findViewById(R.id.footer_title)).setText("腾讯微博分享");
		statusText = (TextView) findViewById(R.id.tv_caifu_share_auth_status);
		nameText = (TextView) findViewById(R.id.tv_caifu_share_auth_nickname);
		shareTitle = (TextView) findViewById(R.id.tv_caifu_share_title);
		bindLayout = (LinearLayout) findViewById(R.id.ll_share_tx_bind);
		contentEdit = (EditText) findViewById(R.id.et_caifu_share_content);
	}

	/**
	 * @return 是否具有有效登陆
	 */
	private boolean hasValidToken() {
		// Overwrites oauth with the stored auth on every call. Returns false when nothing is
		// stored or c() returns 0.
		oauth = TencentAuthStore.loadAuth(this);
		if (oauth == null || oauth.c() == 0)
			return false;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_title_base);
		intent = getIntent();
		userName = intent.getStringExtra("name");
		shareText = intent.getStringExtra("sendText");
		// Both values are looked up by package name, so they depend on which build of the app is
		// running.
		appKey = AppIds.getWeiboAppId(getPackageName());
		appSecret = AppIds.getWeiboAppKey(getPackageName());
		findViews();
		fillViews();
	}

}
