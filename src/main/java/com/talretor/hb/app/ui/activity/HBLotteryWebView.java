/*
 * Shows the page named by the intent's url, with its title in a title bar that has a close button
 * and no toolbar. onCreate sets up the WebView with JavaScript, DOM storage, zoom and no caching,
 * and installs the client helpers. It then starts a background thread running UrlStatusChecker for
 * this activity. history and titleByUrl pair visited URLs with their titles so the back key can
 * show the previous page's title.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import com.talretor.hb.app.R;

public class HBLotteryWebView extends Activity {

	TextView titleView;
	String url;
	WebView webView;
	private String title;
	
	/**
	 * Title for each URL, keyed by the same strings kept in history.
	 */
	HashMap<String, String> titleByUrl = new HashMap<String, String>();
	
	/**
	 * Visited URLs in order, newest last.
	 */
	ArrayList<String> history = new ArrayList<String>();
	
	Handler handler = new LotteryLoadHandler(HBLotteryWebView.this);
	
	/**
	 * Blocking network call, so it has to run off the main thread. The URL must be https for the
	 * cast to succeed. An IOException gives -1, and the connection is disconnected in every case.
	 */
	final int getStatusCode(String requestUrl) {
        int retCode = -1;  
        HttpsURLConnection conn = null;
        try {
            URL url = new URL(requestUrl);  
            conn =  (HttpsURLConnection) url.openConnection();  
            conn.connect();  
            retCode = conn.getResponseCode();  
        } catch(IOException e) {  
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }  
       
        return retCode;  
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.hb_browser_layout);
		findViewById(R.id.title_bar_wrapper).setVisibility(View.VISIBLE);
		findViewById(R.id.tool_bar).setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.title);
		
		Intent _intent = getIntent();
		url = _intent.getStringExtra("url");
		title = _intent.getStringExtra("title");
		titleView.setText(title);
		findViewById(R.id.btn_close).setOnClickListener(clickListener);

		webView = (WebView) findViewById(R.id.browser_webview);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		// No caching, so every load goes to the network.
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
        webSettings.setAllowFileAccess(true);  
        
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
        webSettings.setDefaultTextEncodingName("utf-8");
        
		webView.setWebViewClient(new LotteryWebViewClient(HBLotteryWebView.this));
		// Runs on a separate thread because network access is not allowed on the main thread.
		new Thread(new UrlStatusChecker(this)).start();
		
		final LotteryChromeClient chromeClient = new LotteryChromeClient(HBLotteryWebView.this);
	    webView.setWebChromeClient(chromeClient);
	}
	
	/**
	 * 添加点击监听事件
	 */
	private View.OnClickListener clickListener = new LotteryClickListener(HBLotteryWebView.this);
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumedEvent = false;
		// Back moves the WebView back, drops the newest history entry and its title, then shows
		// the title of the entry before it. For example, history [a, b, c] becomes [a, b] and b's
		// title is shown. This needs at least two entries and a stored title for the earlier one.
		// True is returned after going back.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			consumedEvent = true;
			int lastIndex = history.size() - 1;
			titleByUrl.remove(history.get(lastIndex));
			history.remove(lastIndex);
			titleView.setText(titleByUrl.get(history.get(lastIndex - 1)).toString());
		} else {
			// Other keys, and back with no WebView history, go to the default handling, so back
			// then closes the page.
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
