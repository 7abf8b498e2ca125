// Stand-in for the WeChat open SDK's IWXAPI (com.tencent.mm.sdk): the members the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
