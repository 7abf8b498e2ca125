/*
 * In-app browser that loads the intent's url and provides back, forward, refresh and close
 * controls. When isShowDialog is set, it may show a recharge notice dialog, decided by a stored
 * version and a reminder flag in shared preferences. Otherwise it sets up one extra button
 * according to the other extras: a charge option, a download of a new version, or sharing a
 * ShareInfo. A background UrlCheckRunnable is started for this activity, and updateNavButtons
 * keeps the back and forward buttons in step with the WebView history.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.ShareInfo;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.download.DownloadHelper;

import alvoVan.max.db.model.AppConfig;

public class HBMyInnerWebView extends Activity {

	TextView titleView;
	boolean modeFlag;
	String url;
	WebView webView;
	private String title;
	private SharedPreferences prefs;
	private boolean showDialog;
	ShareInfo shareObj;
	
	/**
	 * Only created when isShowDialog is set, otherwise null.
	 */
	SharedPreferences.Editor prefsEditor;
	boolean isSoftUpdate;
	int retryCount = 0;
	Handler handler = new InnerWebReloadHandler(HBMyInnerWebView.this);
	
	/**
	 * Blocking and meant for a background thread. Any IOException is logged and reported as 404,
	 * so an unreachable host looks like "not found". The connection is always disconnected.
	 */
	final int getStatusCode(String requestUrl) {
        int retCode = -1;  
        HttpURLConnection conn = null;
        try {
            URL url = new URL(requestUrl);  
            conn =  (HttpURLConnection) url.openConnection();  
            conn.connect();  
            retCode = conn.getResponseCode();  
        } catch(IOException e) {  
        	e.printStackTrace();
        	retCode = 404;
        } finally {
        	if (conn != null) {
        		conn.disconnect();
        	}
        }  
       
        return retCode;  
    }
	
	/**
	 * 显示充值提醒对话框
	 */         

	private void showNoticeDialog() {
		// 对话框构造器
		Dialog noticeDialog = new Dialog(HBMyInnerWebView.this,
				R.style.webdialog);
		View view = LayoutInflater.from(HBMyInnerWebView.this).inflate(
				R.layout.hb_notice_dialog_contenview, null);

		TextView noticeTxt = (TextView) view.findViewById(R.id.notice_text);
		LinearLayout isTipLayout = (LinearLayout) view
				.findViewById(R.id.is_next_tip);
		Button yesBtn = (Button) view.findViewById(R.id.dialog_ok);
		Button cancelBtn = (Button) view.findViewById(R.id.dialog_cancel);

		noticeTxt.setText("亲，拍宝贝的时候，请务必在备注栏留下您的帐号和手机号码，店小二会帮您及时代充入账，谢谢。");

		// The row carries a Boolean tag that starts as false. The same row is handed to the toggle
		// listener and to the ok button's listener.
		isTipLayout.setTag(false);
		isTipLayout.setOnClickListener(new ToggleCheckClickListener(HBMyInnerWebView.this));
		yesBtn.setOnClickListener(new TipDismissClickListener(HBMyInnerWebView.this,isTipLayout,noticeDialog));
		cancelBtn.setOnClickListener(new DismissClickListener(HBMyInnerWebView.this,noticeDialog));

		noticeDialog.setContentView(view);
		noticeDialog.show();
	}
	
	/**
	 * 刷新导航按钮状态
	 */
	final void updateNavButtons() {
		// 后退
		if (webView.canGoBack()) {
			((ImageButton)(findViewById(R.id.btn_back))).setEnabled(true);
			((ImageButton)(findViewById(R.id.btn_back))).setImageResource(R.drawable.browser_web_back_enable_bg);
		} else {
			((ImageButton)(findViewById(R.id.btn_back))).setEnabled(false);
			((ImageButton)(findViewById(R.id.btn_back))).setImageResource(R.drawable.browser_web_back_disable_bg);
		}
		
		// 前进
		if (webView.canGoForward()) {
			((ImageButton)(findViewById(R.id.btn_forward))).setEnabled(true);
			((ImageButton)(findViewById(R.id.btn_forward))).setImageResource(R.drawable.browser_web_go_enable_bg);
		} else {
			((ImageButton)(findViewById(R.id.btn_forward))).setEnabled(false);
			((ImageButton)(findViewById(R.id.btn_forward))).setImageResource(R.drawable.browser_web_go_disable_bg);
		}
	}
	
	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW. If none exists, startActivity throws
	 * ActivityNotFoundException.
	 */
	final void openInBrowser(String url) {
		Uri uri = Uri.parse(url);
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    startActivity(intent);
	}
	
	/**
	 * 下载文件
	 * @param url
	 */
	final void downloadFile(String url) {
		// Passes the app name to DownloadHelper together with the URL.
		DownloadHelper.getInstance().download(
				this,
				url,
				getResources().getString(R.string.app_name));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_browser_layout);
		findViewById(R.id.title_bar_wrapper).setVisibility(View.VISIBLE);
		
		titleView = (TextView) findViewById(R.id.title);
		
		Intent _intent = getIntent();
		Bundle extras = _intent.getExtras();
		// Without extras, no url or title is set and no extra button is configured.
		if (extras != null) {
			isSoftUpdate = _intent.getBooleanExtra("isSoftUpdate", false);
			url = _intent.getStringExtra("url");
			LogUtil.info("加载的url地址:" + url);
			title = extras.getString("title");
			titleView.setText(title); 
			showDialog = extras.getBoolean("isShowDialog");
			modeFlag = extras.getBoolean("mode");
			shareObj = (ShareInfo) extras.getSerializable("shareObj");
			if (showDialog) {
				// 消息提醒关键代码
				prefs = getSharedPreferences("shared_default_settings",
						MODE_PRIVATE);
				prefsEditor = prefs.edit();
				int spVersion = prefs.getInt("version", 0);
				// The app id must be numeric, or parseInt throws NumberFormatException.
				int curVersion = Integer.parseInt(AppConfig.getAppId());
				boolean isNextTip = prefs.getBoolean("isNextTip", true);
				// A stored version of 0 means none was saved. Stored equal to current shows only
				// while isNextTip is true, and stored lower always shows. For example, stored 5
				// with current 6 shows, stored 6 with current 6 and isNextTip false does not, and
				// stored 7 with current 6 does not.
				if (spVersion == 0) {
					// 内部充值功能
					showNoticeDialog();
				} else if (spVersion == curVersion && isNextTip) {
					showNoticeDialog();
				} else if (spVersion < curVersion) {
					showNoticeDialog();
				}
			} else {
				// 跳转外部充值
				if (modeFlag) {
					Button btn = (Button) findViewById(R.id.charge_save_btn);
					btn.setOnClickListener(new ChargeOptionClickListener(HBMyInnerWebView.this,extras));
				} else if(isSoftUpdate){
					Button btn = (Button) findViewById(R.id.charge_save_btn);
					btn.setText("下载新版本");
					btn.setOnClickListener(new DownloadUrlClickListener(HBMyInnerWebView.this));
				}else if(shareObj!=null){
					title = shareObj.getTitle();
					titleView.setText(title);
					// The intent's url takes precedence; the share URL is only the fallback.
					if(url == null){
						url = shareObj.getUrl();
					}
					
					ImageView imgV = (ImageView)findViewById(R.id.btn_export);
					imgV.setBackgroundResource(R.drawable.btn_export);
					imgV.setOnClickListener(new WxEntryClickListener(HBMyInnerWebView.this));
					
				}
			}
		}
		findViewById(R.id.btn_close).setOnClickListener(clickListener);

		webView = (WebView) findViewById(R.id.browser_webview);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		// Lets page scripts open windows without a user gesture.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  
		webSettings.setAllowFileAccess(true);
		//设置加载进来的页面自适应手机屏幕  
	    webSettings.setUseWideViewPort(true);  
	    webSettings.setLoadWithOverviewMode(true); 
		// 设置可以支持缩放
        webSettings.setSupportZoom(true); 
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        
        webSettings.setDomStorageEnabled(true); 
        webSettings.setDatabaseEnabled(true);
        
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
        webSettings.setDefaultTextEncodingName("utf-8");
        
        // 处理文件下载
		webView.setDownloadListener(new InnerDownloadListener(HBMyInnerWebView.this));
		
		webView.setWebViewClient(new InnerWebViewClient(HBMyInnerWebView.this));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);     
		
		findViewById(R.id.btn_back).setOnClickListener(clickListener);
		findViewById(R.id.btn_forward).setOnClickListener(clickListener);
		findViewById(R.id.btn_refresh).setOnClickListener(clickListener);
		
		// Off the main thread because it may do network work.
		new Thread(new UrlCheckRunnable(HBMyInnerWebView.this)).start();
		
	    webView.setWebChromeClient(new InnerWebChromeClient(HBMyInnerWebView.this)); 

	}
	/**
	 * 添加点击监听事件
	 */
	private View.OnClickListener clickListener = new InnerWebToolbarClickListener(HBMyInnerWebView.this);
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumedEvent = false;
		// Back moves through the page history first, and closes the screen only when there is none
		// left.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			consumedEvent = true;
		} else {
			consumedEvent = super.onKeyDown(keyCode, event);
		}
		return consumedEvent;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}
	
}
