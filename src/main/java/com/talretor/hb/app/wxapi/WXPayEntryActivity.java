/*
 * Receives WeChat callbacks for payment results. onCreate, and onNewIntent for later deliveries,
 * pass the intent to the WeChat API so that onResp runs. A response of type 5 with errCode 0
 * notifies MaxApplication of success, while a type 5 failure closes the screen.
 */
package com.talretor.hb.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import alvoVan.max.project.im.MaxApplication;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private String appId;
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		appId = AppIds.getWxAppId(getPackageName());
		wxApi = WXAPIFactory.createWXAPI(this,appId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the screen; other keys are left unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return false;
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Runs for every response, before the type check.
		MaxApplication.attachActivity(this);
		// 5: 微信支付结果
		if (baseResp.getType() == 5) {
			if (baseResp.errCode == 0) {// 成功
				MaxApplication.notifyPaySuccess();
			} else {
				this.finish();
			}
		}
	}

	@Override
    public void onPause() {
        super.onPause();
        com.umeng.a.b_2.a(WXPayEntryActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.b_2.b(WXPayEntryActivity.this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so later getIntent calls see the newest delivery.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
}
