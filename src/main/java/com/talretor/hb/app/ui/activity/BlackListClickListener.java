/*
 * Handles clicks on the blacklist manager screen. The back view closes the screen. The confirm
 * view sends the selected accounts to a ConfigRequest on a background thread, or shows a toast
 * when none are selected.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.CustomToast;

import java.util.Iterator;

import alvoVan.max.request2.ConfigRequest;

class BlackListClickListener implements View.OnClickListener {
    private final BlackListManagerApp app;

    BlackListClickListener(BlackListManagerApp app){
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                app.finish();
                break;
            case R.id.tv_check_exit:
                // Each selected value becomes "account:<value>", joined by "|" in the map's key
                // iteration order. For values a and b the payload is "account:a|account:b".
                if (app.selectedAccounts.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    Iterator ite = app.selectedAccounts.keySet().iterator();
                    while (ite.hasNext()) {
                        Object key = ite.next();
                        if(sb.length() > 0){
                            sb.append("|");
                        }
                        sb.append("account:" + app.selectedAccounts.get(key));
                    }
                    // The progress dialog is shown before the request thread starts, and the
                    // request is given the app's handler.
                    app.progressDialog.show();
                    ConfigRequest rt = new ConfigRequest(app.handler, sb.toString());
                    new Thread(rt).start();
                } else {
                    new CustomToast(app.context, "请先选择将要移除黑名单的人！");
                }

                break;
            default:
                break;
        }
    }
}
