/*
 * Turns connectivity broadcasts into a numeric connection type on its NetworkMonitor: 2 for no
 * network, 3 for connected Wi-Fi, 4 to 6 for mobile generations, and 1 otherwise. Connectivity
 * broadcasts branch on the network type and also record the reason and failover extras. Wi-Fi
 * state broadcasts only check whether the attached network is connected. After either kind, the
 * type goes into the application's network state and the monitor notifies its Handlers.
 */
package com.talretor.hb.app.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.project.im.MaxApplication;

/** 通过 ConnectivityManager.CONNECTIVITY_ACTION和WifiManager.NETWORK_STATE_CHANGED_ACTION广播，监听到变化自行设置 */
class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Monitor whose networkInfo, connectionType, reason and failover fields this receiver writes.
     */
    final NetworkMonitor monitor;

    ConnectivityReceiver(NetworkMonitor monitor) {

        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // Checking registered drops any broadcast delivered while the monitor reports itself
            // unregistered.
            if ((intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    || intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
                    && monitor.registered) {


                if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
                {
                    monitor.networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if(monitor.networkInfo.isConnected())
                        monitor.connectionType = 3;
                    else
                        monitor.connectionType = 2;

                }
                else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
                {
                    monitor.networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    LogUtil.verbose("ConnectivityBroadcastReceiver", "apn= " + monitor.networkInfo.getExtraInfo());

                    boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

                    // Type 1 is the platform's TYPE_WIFI and 0 is TYPE_MOBILE. Wi-Fi is judged by
                    // isConnected, and mobile by the no-connectivity extra.
                    if(monitor.networkInfo.getType() == 1)
                    {
                        if(monitor.networkInfo.isConnected())
                        {
                            monitor.connectionType = 3;
                        }
                        else
                        {
                            monitor.connectionType = 2;
                        }
                    }
                    else if(monitor.networkInfo.getType() == 0)
                    {
                        if(noConnectivity)
                        {
                            monitor.connectionType = 2;
                        }
                        else {
                            // Mobile with connectivity: the telephony network type picks the
                            // generation, e.g. 13 maps to 6 in mapNetworkType.
                            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                            int type = tm.getNetworkType();
                            Log.e("ConnectivityBroadcastReceiver","type= " + type);
                            monitor.connectionType = monitor.mapNetworkType(type);
                        }
                    }
                    else
                    {
                        // Other network types report 1 unless the broadcast says there is no
                        // connectivity.
                        if(noConnectivity){
                            monitor.connectionType = 2;
                        }
                        else
                        {
                            monitor.connectionType = 1;
                        }
                    }

                    monitor.reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                    monitor.failover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
                }

                // Runs for both actions, so the application state and Handlers see the type just
                // computed.
                MaxApplication.getInstance().setNetworkState(monitor.connectionType);
                //回调,调用刷新界面
                monitor.notifyHandlers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
