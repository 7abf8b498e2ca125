/*
 * Shows the Tencent Weibo authorization page in a WebView. onCreate takes the serialized auth
 * object from the "oauth" extra and builds the authorize URL from it with b_2.a. It then enables
 * JavaScript and zoom, loads the page and installs a TencentAuthWebViewClient bound to this
 * activity. The close, back, forward and refresh buttons share one WebNavClickListener.
 * updateNavButtons keeps the back and forward buttons in line with the WebView history, and the
 * hardware back key steps through that history before leaving the screen.
 */
package com.talretor.hb.app.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talretor.hb.app.R;

/**
 * 用于显示腾讯微博的OauthWebView。
 */
public class HBTencentWebView extends Activity {

	WebView webView;
	/**
	 * Deserialized from the launching intent in onCreate.
	 */
	com.tencent.weibo.f.a_2 oauth;
    private View.OnClickListener clickListener = new WebNavClickListener(this);
	/**
	 * 更新前进、后退按钮的状态
	 */
	final void updateNavButtons()
    {
        // Each button's enabled flag and drawable are switched together, so the icon always
        // matches whether it can be tapped. Every button is looked up again on each call.
        if (webView.canGoBack()) {
           ((ImageButton)findViewById(R.id.ib_webview_back)).setEnabled(true);
           ((ImageButton)findViewById(R.id.ib_webview_back)).setImageResource(R.drawable.a_browser_icon_back_enable);
        } else {
        	 ((ImageButton)findViewById(R.id.ib_webview_back)).setEnabled(false);
        	 ((ImageButton)findViewById(R.id.ib_webview_back)).setImageResource(R.drawable.a_browser_icon_back_disable);
        }
        if (webView.canGoForward()) {
        	((ImageButton)findViewById(R.id.ib_webview_forward)).setEnabled(true);
        	((ImageButton)findViewById(R.id.ib_webview_forward)).setImageResource(R.drawable.a_browser_icon_forward_enable);
        } else {
        	((ImageButton)findViewById(R.id.ib_webview_forward)).setEnabled(false);
        	((ImageButton)findViewById(R.id.ib_webview_forward)).setImageResource(R.drawable.a_browser_icon_forward_disable);
        }

    }

    
    @Override
    /**
     * 加载授权URL地址，进行页面跳转
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_title_navigation);
        
        ((TextView)findViewById( R.id.footer_title)).setText("腾讯微博分享");
        findViewById(R.id.ib_webview_close).setOnClickListener( clickListener);
       
        findViewById(R.id.ib_webview_back).setOnClickListener( clickListener);
        findViewById(R.id.ib_webview_forward).setOnClickListener( clickListener);
        findViewById(R.id.ib_webview_refresh).setOnClickListener( clickListener);

        webView =  (WebView)findViewById(R.id.wb_webview_content);
     
        // 取得URL授权地址
        oauth = (com.tencent.weibo.f.a_2) getIntent().getExtras().getSerializable("oauth");
    	// The launching intent must carry extras with an "oauth" entry, as
    	// WXEntryActivity.startWeiboAuth provides. Without extras, getExtras() returns null and
    	// onCreate fails before reaching this line.
    	String authorizeUrl = com.tencent.weibo.f.b_2.a(oauth);        

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // 得到焦点
        webView.requestFocus();
     // 装载URL地址。
        webView.loadUrl(authorizeUrl);
        System.out.println(authorizeUrl.toString());
        Log.i("OAuthV2AuthorizeWebView", "WebView Starting....");
        TencentAuthWebViewClient webViewClient = new TencentAuthWebViewClient(this);
        // 设置webViewClient
        webView.setWebViewClient(webViewClient);
        
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the page has history, the back key goes back one page and the event is consumed. On
		// the first page, default handling applies, which leaves the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
