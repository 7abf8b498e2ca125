/*
 * Share menu that also receives WeChat callbacks. onCreate runs initViews and then creates the
 * WeChat, QQ and Qzone SDK handles from app ids chosen by package name. initViews takes link,
 * title, summary and image from a "shareObj" extra; without one it starts a ShareContentTask and
 * shows a loading dialog. Item clicks go to ShareMenuClickListener. dispatchShare sends shareType
 * 0 and 1 to shareToQQ and 2 and 3 to shareToWeixin. The Tencent Weibo path checks the stored auth
 * and opens HBTencentWebView for login when needed; a result with code 2 saves the auth and
 * retries. onResp turns a WeChat result code into a toast and closes the screen.
 */
package com.talretor.hb.app.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.ShareInfo;
import com.talretor.hb.app.ui.BaseActivity;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.ui.view.TextListView;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.LogUtil;
import com.tencent.connect.b.s;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.request2.ShareContentTask;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {
	/**
	 * Static, and reassigned from the package name on every onCreate.
	 */
	private static String wxAppId;

	String targetUrl;
	/**
	 * Default title, kept only when no shareObj extra supplies one.
	 */
	String title = "从掌上宝分享";
	String summary;
	String imageUrl;
	LoadingDialog loadingDialog;
	LoadingDialog tipDialog;
	boolean hasShareObj;
	boolean pendingFlag;
	boolean loading;
	private Message message;
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private com.tencent.tauth.c_2 tencentAuth;
	private s qqApi;
	private com.tencent.connect.c.a_2 qqShareApi = null;
	private com.tencent.weibo.a.d weiboClient;
	private IWXAPI wxApi;
	private com.tencent.weibo.f.a_2 oauth;
	private String qqAppId;
	private String oauthToken = "";
	private String appKey = "";
	private String appSecret = "";
	private String weiboResponse;
	/**
	 * -1 means no item chosen yet. dispatchShare ignores every value outside 0 to 3.
	 */
	int shareType = -1;
	TextListView textList;

	/**
	 * Passed to every ShareContentTask started here, so the task's results come back through this
	 * handler.
	 */
	private Handler handler = new LoginResultHandler(this);
	// One icon per entry of textIds, in the same order; ShareMenuClickListener switches on them.
	private int[] iconIds = { R.drawable.mm_title_btn_qzone, R.drawable.mm_title_btn_qq,
			R.drawable.mm_title_btn_share, R.drawable.mm_title_btn_share_timeline,
			R.drawable.mm_title_btn_tencent, R.drawable.mm_title_btn_week,
			R.drawable.mm_title_btn_invite };
	/**
	 * buildShareItems reads this array at the same index as iconIds but stops at the icon array's
	 * length, so it must hold at least as many entries.
	 */
	private int[] textIds = { R.string.share_to_qzone,
			R.string.share_to_qq, R.string.share_to_wx, R.string.share_to_wxfriends, R.string.share_to_txwb, R.string.share_to_sinawb,
			R.string.share_to_shangwu_weixin };

	/**
	 * 分享项目点击事件监听
	 */
	private View.OnClickListener itemClickListener = new ShareMenuClickListener(this);

	/**
	 * 填充页面视图
	 * 
	 */
	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.ly_share_root);
		Bundle bundle = getIntent().getExtras();
		// Without extras or without a shareObj, targetUrl, summary and imageUrl stay null and
		// hasShareObj stays false.
		if (bundle != null) {
			ShareInfo shareObj = (ShareInfo) bundle.getSerializable("shareObj");
			if (shareObj != null) {
				this.targetUrl = shareObj.getTargetUrl();
				this.title = shareObj.getTitle();
				this.summary = shareObj.getSummary();
				this.imageUrl = shareObj.getImageUrl();
				this.hasShareObj = true;
			}
		}
		// Must run after the shareObj check, because buildShareItems uses hasShareObj to drop the
		// Qzone item.
		buildShareItems(rootLayout, iconIds, textIds);

		if (hasShareObj) {
			TextView headTv = (TextView) findViewById(R.id.footer_title);
			headTv.setText("分享");
			// 隐藏赚话费
			View textListLy = findViewById(R.id.ly_text_list);
			textListLy.setVisibility(View.GONE);
			View textListSplitLy = findViewById(R.id.ly_text_list_split);
			textListSplitLy.setVisibility(View.GONE);
		} else {
			TextView headTv = (TextView) findViewById(R.id.footer_title);
			headTv.setText("分享赚话费");
			// Runs only when no shareObj was passed. The task's result arrives later through
			// handler.
			new Thread(new ShareContentTask(handler,
					"6")).start();
			loading = false;
			String info = this.getResources().getString(R.string.loading);
			// Persistent dialog; its dismissal is handled by ExitOnDismissListener.
			loadingDialog = DialogHelper.showPersistentDialog(
					WXEntryActivity.this, info);
			loadingDialog
					.setOnDismissListener(new ExitOnDismissListener(this));
		}

		textList = (TextListView) findViewById(R.id.lv_text_list);
		textList.setTextSize(14);
		textList.setTextColor(Color.parseColor("#727272"));
		View backView = findViewById(R.id.ib_webview_close);
		// The close button is wired in both branches, after the share items are built.
		backView.setOnClickListener(new FinishClickListener(this));

	}

	/**
	 * qq分享切换方法
	 */
	private void shareToQQ(int i) {
		Bundle params;
		// Case 0 hands a single image URL string to qqShareApi. Case 1 hands a one-item URL list
		// to tencentAuth. Any other value does nothing.
		switch (i) {
		case 0:
			params = new Bundle();
			params.putString("imageUrl",
					imageUrl);// 分享缩略信息
			params.putString("summary", summary);// 分享摘要
			params.putString("title", title);// 分享标题
			params.putString("targetUrl", targetUrl);// 分享链接
			params.putString("appName",
					getResources().getString(R.string.qq_appName));
			params.putInt("req_type", 1);
			params.putInt("cflag", 0);
			qqShareApi.a(WXEntryActivity.this, params, new QQShareListener(this));
			break;

		case 1:
			params = new Bundle();
			ArrayList<String> imgUrls = new ArrayList<String>();
			imgUrls.add(imageUrl);
			params.putStringArrayList(
					"imageUrl", imgUrls);
			params.putInt("req_type", 1);
			params.putString("summary", summary);// 分享摘要
			params.putString("title", title);// 分享标题
			params.putString("targetUrl", targetUrl);// 分享链接
			params.putString("appName",
					getResources().getString(R.string.qq_appName));
			tencentAuth.a(WXEntryActivity.this, params,
					new QQZoneShareListener(this));
			break;
		}
	}

	/**
	 * 分享项目菜单
	 * 
	 * @param layout
	 *            分享项目的布局，默认为LinearLayout
	 * @param iconIdArray
	 *            项目图标的Id值列表
	 * @param textIdArray
	 *            项目文字的资源Id值列表
	 * 
	 */
	private void buildShareItems(LinearLayout layout, int[] iconIdArray,
			int[] textIdArray) {
		// The loop bound and itemLength count every entry, including the Qzone entry that is
		// skipped when hasShareObj is set. shown counts only the items actually added. Example
		// with all 7 ids and hasShareObj: i=0 is skipped, so QQ at i=1 has shown==0 and keeps its
		// top line with zero margins. Items i=2 to 5 hide the top line, and i=6 also zeroes the
		// bottom line's margins.
		int itemLength = iconIdArray.length;
		int shown = 0;
		for (int i = 0; i < itemLength; i++) {
			if(hasShareObj && R.string.share_to_qzone == textIdArray[i]){
				continue;
			}
			View item = LayoutInflater.from(this).inflate(
					R.layout.layout_dialog_item, null);
			ImageView icon = (ImageView) item.findViewById(R.id.iv_icon);
			TextView title = (TextView) item.findViewById(R.id.tv_title);
			View lineView = item.findViewById(R.id.v_line);
			View lineAbove = item.findViewById(R.id.v_line_above);

			title.setText(textIdArray[i]);
			icon.setImageResource(iconIdArray[i]);
			// Tagging each item with its icon id lets the single shared listener tell the items
			// apart.
			item.setTag(iconIdArray[i]);
			item.setOnClickListener(this.itemClickListener);
			// The one- and two-item cases test i rather than shown, so they do not take skipped
			// entries into account.
			if (itemLength == 1) {
				((LinearLayout.LayoutParams) lineAbove.getLayoutParams())
						.setMargins(0, 0, 0, 0);
				((LinearLayout.LayoutParams) lineView.getLayoutParams())
						.setMargins(0, 0, 0, 0);
			} else if (itemLength == 2) {
				if (i == 0) {
					((LinearLayout.LayoutParams) lineAbove.getLayoutParams())
							.setMargins(0, 0, 0, 0);
				} else {
					lineAbove.setVisibility(View.GONE);
					((LinearLayout.LayoutParams) lineView.getLayoutParams())
							.setMargins(0, 0, 0, 0);
				}
			} else {
				if (shown == 0) {
					((LinearLayout.LayoutParams) lineAbove.getLayoutParams())
							.setMargins(0, 0, 0, 0);
				} else if (i == iconIdArray.length - 1) {
					lineAbove.setVisibility(View.GONE);
					((LinearLayout.LayoutParams) lineView.getLayoutParams())
							.setMargins(0, 0, 0, 0);
				} else {
					lineAbove.setVisibility(View.GONE);
				}
			}
			layout.addView(item);
			shown++;

		}
	}

	/**
	 * Replaces any earlier loadingDialog reference with a new dialog and fetches content for the
	 * given value on a new thread.
	 */
	void loadUserInfo(String appKeyValue) {
		String info = this.getString(R.string.loading);
		loadingDialog = DialogHelper.showPersistentDialog(WXEntryActivity.this, info);
		new Thread(new ShareContentTask(handler, appKeyValue)).start();
	}

	/**
	 * 把图片转换成二进制
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// When needRecycle is true, the bitmap is recycled after compressing and cannot be used by
		// the caller afterwards. A failure to close the stream is only logged.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 构造将要分享的链接
	 */
	final String buildShareUrl() {
		StringBuilder url = new StringBuilder();
		// The result is the base URL plus "/share.do?&a=", the device token as is, and "&type=1".
		url.append(AppConfig.getBaseUrl() + "/share.do?")
				.append("&a=").append(AppConfig.getDeviceToken()).append("&type=1");
		return url.toString();
	}

	/**
	 * 追加时间戳
	 */
	private String appendTimestamp(String param) {
		// A null prefix yields only the millisecond count. Prefix "webpage" at 123 ms gives
		// "webpage123".
		if (param == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return param + System.currentTimeMillis();
	}

	/**
	 * 分享到微信，需要调用
	 * <ul>
	 * <li>{@link #wxApi}的isWXAppInstalled查看是否安装了微信。</li>
	 * <li>{@link #wxApi}的getWXAppSupportAPI方法获得APP支持的API数</li>
	 * <li>构造{@link WXWebpageObject}，设置连接。</li>
	 * <li>构造{@link WXMediaMessage}对象，设置Webpage对象</li>
	 * <li>构造{@link SendMessageToWX.Req}对象，设置请求名称，设置WXMediaMessage对象，
	 * 设置场景为好友会话或朋友圈</li>
	 * <li>调用{@link #wxApi}的{@link IWXAPI#sendReq(com.tencent.mm.sdk.modelbase.BaseReq)}
	 * 方法，传入请求对象，发送请求</li>
	 * </ul>
	 */
	private void shareToWeixin(int shareToType) {
		// 判断是否安装微信
		if (!wxApi.isWXAppInstalled()) {
			// First of three guards checked in order: WeChat installed, timeline support when
			// shareToType is 3, and a non-empty summary. Each failed guard shows a toast, logs and
			// returns without sending. Type 2 skips the version check.
			Toast.makeText(this, "您还未安装微信，请先安装",
					Toast.LENGTH_LONG).show();
			LogUtil.d("weixin", "您还未安装微信，请先安装");
			return;
		} else if (wxApi.getWXAppSupportAPI() < 0x21020001
				&& shareToType == 3) {
			// 判断是否支持分享到朋友圈
			Toast.makeText(this, "微信版本过低，不支持分享到朋友圈",
					Toast.LENGTH_LONG).show();
			LogUtil.d("weixin", "微信版本过低，不支持分享到朋友圈");
			return;
		} else if (summary == null || summary.equals("")) {
			Toast.makeText(this, "由于网络原因，暂时不能分享，请稍后再尝试",
					Toast.LENGTH_LONG).show();
			LogUtil.d("weixin", "由于网络原因，暂时不能分享，请稍后再尝试");
			return;
		}
		try {
			LogUtil.d("weixin", "微信");
			// 初始化一个WXWebpageObject，填写url
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = this.targetUrl;

			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webPage);
			msg.title = this.title;
			msg.description = summary;
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.ic_launcher_96);
			// The thumbnail is always the launcher icon, not imageUrl. The decoded bitmap is
			// recycled once it has been encoded.
			msg.thumbData = bitmapToPngBytes(bmp, true);

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// 用于唯一标识一个请求（可自定义） 必须
			req.transaction = this.appendTimestamp("webpage");
			// 上文构造的WXMediaMessage对象 必须
			req.message = msg;
			// Any type other than 2 goes to the timeline. dispatchShare only passes 2 or 3.
			if (shareToType == 2) {
				// 设置发送给好友
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				// 设置发送到朋友圈
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}

			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		} catch (Exception e) {
			// Any exception while building or sending the request ends here with a toast and no
			// retry.
			Toast.makeText(this, "启动微信失败", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 新浪微博分享的URL构造
	 */
	final String buildWeiboShareUrl() {
		StringBuffer url = new StringBuffer();
		try {
			// String.valueOf turns a null targetUrl or imageUrl into the text "null" before it is
			// encoded. If UTF-8 were rejected, the part of the URL built so far is returned.
			url.append("http://service.weibo.com/share/share.php?url="
					+ URLEncoder.encode(String.valueOf(this.targetUrl), "utf-8"));
			url.append("&appkey="
					+ AppIds.getQzoneAppId(this
							.getPackageName()));
			url.append("&title=" + URLEncoder.encode(this.title, "utf-8"));
			url.append("&pic=" + URLEncoder.encode(String.valueOf(this.imageUrl), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url.toString();
	}

	/**
	 * 从JSON中解析出nick的值
	 */
	private String parseNick(String response) {
		// Returns "" when parsing fails. This includes a null response and a reply without a
		// "data" object, where the resulting null dereference is caught.
		String nick = "";
		try {
			JSONObject jo = new JSONObject(response);
			nick = jo.optJSONObject("data").getString("nick");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nick;
	}

	/**
	 * 分发需要做的分享任务
	 * 
	 */
	final void dispatchShare() {
		switch (shareType) {
		case 0:
		case 1:
			shareToQQ(shareType);
			break;
		case 2:
		case 3:
			shareToWeixin(shareType );
			break;
		}
	}

	final boolean canContinue() {
		// isFinishing here is a local that is always false, so the method returns false only while
		// the activity is finishing and true otherwise.
		boolean isFinishing = false;
		if (isFinishing()) {
			LogUtil.log("DEV", " isFinishing-->" + isFinishing());
			return isFinishing;
		}
		return true;
	}

	final void checkLoginAndShare() {
		// Key and secret must be set before startWeiboAuth copies them into a new auth object.
		appKey = AppIds.getWeiboAppId(getPackageName());
		appSecret = AppIds.getWeiboAppKey(getPackageName());
		message = new Message();
		// With a valid login, the user info is fetched to read the nick, and the compose screen
		// opens only when both the nick and the summary are non-empty. Otherwise the web login
		// starts.
		if (hasValidLogin()) {
			String name = "";
			weiboClient = new com.tencent.weibo.a.d(
					"2.a");
			try {
				weiboResponse = weiboClient.a(oauth, "json");
				message.obj = weiboResponse;
			} catch (Exception e) {

				e.printStackTrace();
			}
			// Runs whether the fetch succeeded or threw. If it threw, weiboResponse still holds
			// its earlier value, which parseNick then reads.
			weiboClient.a();
			name = parseNick(weiboResponse);
			if (name == null || name.equals("")) {
				Toast.makeText(this, "由于网络原因，暂时不能分享，请稍后再尝试",
						Toast.LENGTH_LONG).show();
			} else if (summary == null || summary.equals("")) {
				Toast.makeText(this, "由于网络原因，暂时不能分享，请稍后再尝试",
						Toast.LENGTH_LONG).show();

			} else {
				Intent intent = new Intent(WXEntryActivity.this, HBTencenContentText.class);
				intent.putExtra("name", name);
				intent.putExtra("title", "分享到腾讯微博");
				// Summary and link are joined with no separator.
				intent.putExtra("sendText", summary + targetUrl);
				WXEntryActivity.this.startActivity(intent);
			}
		} else {
			startWeiboAuth();
		}
	}
	private void startWeiboAuth() {
		// Built from the oauthToken resource string loaded in onCreate. Request code 2 is matched
		// in onActivityResult.
		oauth = new com.tencent.weibo.f.a_2(oauthToken);
		oauth.e(appKey);
		oauth.f(appSecret);
		Intent intent = new Intent();
		intent.setClass(this, HBTencentWebView.class);
		intent.putExtra("oauth", oauth);
		// 启动微博授权
		startActivityForResult(intent, 2 );
	}
	/**
	 * @return 是否具有有效登陆
	 */
	private boolean hasValidLogin() {
		// Overwrites oauth with the stored copy. When the stored phone is missing or differs from
		// the current session key, a(0) is applied to the loaded auth before the c()==0 test.
		oauth = TencentAuthStore.loadAuth(this);
		String phone = TencentAuthStore.loadUserPhone(this);
		if(phone == null || !AppConfig.getSessionKey().equals(phone)){
			if(null != oauth)
				oauth.a(0);
		}
		if (oauth == null || oauth.c() == 0)
			return false;
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (2 == requestCode) {
			// Only result code 2 with a non-null "oauth" extra is accepted. Every other result is
			// ignored without feedback.
			if (resultCode == 2 && intent != null && intent.getExtras() != null 
					&& intent.getExtras().getSerializable("oauth") != null) {
				oauth = (com.tencent.weibo.f.a_2) intent.getExtras().getSerializable("oauth");
				// A c() of 0 only logs the openid extra. The auth is still saved and the share
				// retried.
				if (oauth.c() == 0) {
					LogUtil.log("WXEntryActivity", intent.getStringExtra("openid"));
				}
				Toast.makeText(this.getApplicationContext(), "登录成功",Toast.LENGTH_SHORT).show();
				TencentAuthStore.saveAuth(WXEntryActivity.this, oauth);
				// Saving must come first, because the retry reloads the auth from storage through
				// hasValidLogin.
				checkLoginAndShare();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog_shares);
		initViews();
		// Read after initViews but used only by startWeiboAuth.
		oauthToken = this.getResources().getString(R.string.qzone_oauthToken);
		contentLayout = (LinearLayout) findViewById(R.id.ly_share);
		wxAppId = AppIds.getWxAppId(getPackageName());
		wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);
		wxApi.registerApp(wxAppId);
		// Lets a launch by WeChat carrying a response reach onResp, which then closes the screen.
		wxApi.handleIntent(getIntent(), this);

		qqAppId = AppIds.getQqAppId(getPackageName());
		qqApi = s.a(qqAppId, getApplicationContext());
		qqShareApi = new com.tencent.connect.c.a_2(this, qqApi.a());

		// The Qzone handle shares the QQ app id.
		tencentAuth = com.tencent.tauth.c_2.a(qqAppId, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled: it finishes the screen. Every other key returns
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}

		return false;
	}

	/**
	 * 处理微信发出的向第三方应用的请求
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * 接收微信的响应消息，提示分享结果并关闭页面
	 */
	@Override
	public void onResp(BaseResp resp) {
		String result;

		// Any code other than the three named, such as a failed send, shows the generic failure
		// text. The screen closes in every case, including a cancel.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "分享成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消了分享";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "拒绝认证";
			break;
		default:
			result = "分享未成功";
			break;
		}
		LogUtil.d("weixin", result);
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}

}
