// Stand-in for the WeChat open SDK's BaseReq (com.tencent.mm.sdk): the fields the app sets.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
