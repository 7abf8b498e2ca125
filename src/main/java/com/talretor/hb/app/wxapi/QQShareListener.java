/*
 * QQ share callback that only logs. The no-argument method does nothing, the d overload logs
 * error.b under "QQShare-onError", and the Object overload logs the response's toString.
 */
package com.talretor.hb.app.wxapi;

import com.talretor.hb.app.util.LogUtil;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

class QQShareListener implements b_2 {
    final WXEntryActivity activity;

    QQShareListener(WXEntryActivity activity) {

        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(d error) {
        LogUtil.log("QQShare-onError: " + error.b);
    }

    @Override
    public void a(Object response) {
        LogUtil.log("QQShare-onComplete：" + response.toString());
    }

}
