// Stand-in for the WeChat open SDK's BaseResp (com.tencent.mm.sdk): result code and command type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String transaction;

	/** The command answered: 2 a shared message, 5 a payment. */
	public abstract int getType();

	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
		public static final int ERR_AUTH_DENIED = -4;
	}
}
