/*
 * Receives the result of a push tag-and-alias request and only logs it. Error code 0 is logged as
 * success, and any other code is logged as an error with its value.
 */
package com.talretor.hb.app.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.talretor.hb.app.util.LogUtil;

import java.util.Set;

final class PushTagAliasCallback implements TagAliasCallback {

	@Override
	public void gotResult(int errorCode, String alias, Set<String> tags) {
		switch (errorCode) {
		case 0: LogUtil.info("JPSH", "Set tag and alias success");
				break;
		default:
				LogUtil.error("JPSH", "Failed with errorCode = " + errorCode);
		}
	}

}
