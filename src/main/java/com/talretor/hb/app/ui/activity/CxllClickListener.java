/*
 * Dispatches clicks on HBCxllActivity by view id. One button opens HBOperatorsActivity with values
 * stored on the activity, two others call HBCxllActivity.startQuery with codes 1 and 2, and back
 * finishes the screen. Ids not listed fall through the switch and do nothing.
 */
package com.talretor.hb.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ActivityLauncher;

class CxllClickListener implements OnClickListener {

    final HBCxllActivity activity;

    CxllClickListener(HBCxllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 流量充值
            case R.id.ok: {
                Bundle bundle = new Bundle();
                // The bundle keys differ from the field names: accountId is sent as "province",
                // accountName as "carrierBrand" and pageCount as the int "carrierCode".
                bundle.putString("province", activity.accountId); // 省份
                bundle.putString("carrierBrand", activity.accountName); // 运营商名称
                bundle.putInt("carrierCode", activity.pageCount); // 运营商
                ActivityLauncher.launch(activity, HBOperatorsActivity.class, bundle);
                break;
            }
            case R.id.btnSendBalance: {// 余额
                HBCxllActivity.startQuery(activity, 1);
                break;
            }
            // 套餐余量
            case R.id.btnSendChargeHistory: {
                HBCxllActivity.startQuery(activity, 2);
                break;
            }
            // 返回
            case R.id.back:
                activity.finish();
                break;
        }
    }
}
