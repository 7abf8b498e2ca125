package com.talretor.hb.app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.net.state.CodecConfig;

/**
 * Any msg.arg1 other than 1 restarts the connection with no further checks.
 */
class NetworkStateHandler extends Handler {

    final HBMainScreen screen;

    NetworkStateHandler(HBMainScreen ctx) {
        screen = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        int net = msg.arg1;
        LogUtil.debug("当前处于什么网络状态====>" + net);
        switch (net) {
            // For 1, restart only when CodecConfig reports unavailable and the mobile network
            // reports CONNECTED.
            case 1:
                if (!CodecConfig.isRestricted()) {
                    ConnectivityManager ctManager = (ConnectivityManager) screen
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = ctManager.getNetworkInfo(
                            ConnectivityManager.TYPE_MOBILE);
                    DetailedState state = info == null ? null : info.getDetailedState();
                    LogUtil.debug("未知网络状态====>" + state + " || "
                            + DetailedState.CONNECTED);
                    if (state != null
                            && state.equals(DetailedState.CONNECTED)) {
                        screen.startRetry();
                    }
                }
                break;
            default:
                screen.startRetry();
                break;
        }
        // The base Handler.handleMessage does nothing, so calling it changes no behavior.
        super.handleMessage(msg);
    }
}
