/*
 * Runs a staged network diagnosis on a background thread and writes each finding into fields of
 * the analysis activity. On each pass, run() picks its stage from which activity fields are still
 * null: local address first, then connectivity state, then a server lookup and two test requests.
 * Each stage sets start and end progress, starts a thread of the shared ProgressUpdater, and
 * sleeps before checking whether progress hit 100 or the run was stopped. The other methods read
 * addresses, network type, the APN proxy and the SIM operator, and mask addresses for display.
 */
package com.talretor.hb.app.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkAnalyzer implements Runnable {
  /**
   * Written by this thread and by each ProgressUpdater thread; 100 means the test is over.
   */
  int progress;
  /**
   * One updater instance is reused for every stage, and it reads the stage bounds from the
   * activity each time it runs.
   */
  Runnable progressUpdater;
  final AnalysisNetworkActivity activity;

  public NetworkAnalyzer(AnalysisNetworkActivity activity){
    this.activity = activity;
    progress = 0;
    progressUpdater = new ProgressUpdater(this);
  }

  /**
   * Returns null when there is no NetworkInfo for the type, so callers compare it with CONNECTED.
   */
  private NetworkInfo.State getNetworkState(Context context, int networkType) {
    NetworkInfo.State state = null;
    ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo;
    networkInfo = manager.getNetworkInfo(networkType);
    if (networkInfo != null) {
      state = networkInfo.getState();
    }
    return state;
  }

  private String intToIp(int paramInt) {
    return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16) + "."
            + (0xFF & paramInt >> 24);
  }

  private boolean isMobileConnected(Context context) {
    boolean connected = false;
    NetworkInfo.State mobileState = getNetworkState(context, ConnectivityManager.TYPE_MOBILE);
    if (mobileState == NetworkInfo.State.CONNECTED) {
      connected = true;
    }
    return connected;
  }

  private boolean isWifiConnected(Context context) {
    boolean connected = false;
    NetworkInfo.State wifiState = getNetworkState(context, ConnectivityManager.TYPE_WIFI);
    if (wifiState == NetworkInfo.State.CONNECTED) {
      connected = true;
    }
    return connected;
  }

  public String getLocalIpAddress() {
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
        NetworkInterface intf = en.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
             enumIpAddr.hasMoreElements();) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
            return inetAddress.getHostAddress().toString();
          }
        }
      }
    } catch (Exception ex) {
    }
    return "0.0.0.0";
  }

  /**
   * A null context returns the default label. Wi-Fi is checked before mobile, so a device
   * connected on both reports "WIFI".
   */
  public String getNetworkType(Context context) {
    String type = "无网络";
    if (context == null) {
      return type;
    } else if (isWifiConnected(context)) {
      type = "WIFI";
    } else if (isMobileConnected(context)) {
      // As a side effect of the mobile branch, the operator type is stored in the activity's
      // static field.
      AnalysisNetworkActivity.simOperatorType = getSimOperatorType(context);
      String apn = getApnProxy(context);
      // An empty APN proxy gives "CMNET", and any set proxy gives "CMWAP".
      if (apn != null && apn.equals("")) {
        type = "CMNET";
      } else {
        type = "CMWAP";
      }
    }
    return type;
  }

  /**
   * Replaces up to five characters after the first dot with '*', stopping at the end of the
   * string. Positions come from the unchanged input, and the length stays equal. "abc.example.com"
   * becomes "abc.*****le.com". With no dot, indexOf is -1, so the first five characters are
   * masked.
   */
  public String maskIp(String ip) {
    String subIP = ip;
    for (int i=1; i<6 && ip.indexOf(".") + i < ip.length(); i++) {
      Log.i("=====", String.valueOf(ip.charAt(ip.indexOf(".")+i)));
      subIP = subIP.substring(0, ip.indexOf(".") + i) + '*' + subIP.substring(ip.indexOf(".") + i + 1);
      Log.i("=====", subIP);
    }
    return subIP;
  }

  /**
   * Reads the proxy column of the first row at the activity's APN URI. An empty cursor, a null
   * proxy or a SecurityException leaves "".
   */
  public String getApnProxy(Context context) {
    String proxyStr = "";
    if (context == null) {
      return proxyStr;
    }
    try {
      ContentResolver resolver = context.getContentResolver();
      Cursor apnCursor = resolver.query(AnalysisNetworkActivity.apnUri, new String[]{"_id", "apn", "type", "proxy"}, null, null, null);
      apnCursor.moveToFirst();
      if(apnCursor.isAfterLast()) {
        proxyStr = "";
      }else {
        proxyStr = apnCursor.getString(3);
        if (proxyStr == null) {
          proxyStr = "";
        }
      }
      apnCursor.close();
    }catch (SecurityException e) {
      e.printStackTrace();
    }

    return proxyStr;
  }

  public String maskIpSegments(String ip) {
    String[] addrSements = ip.split("\\.");
    return addrSements[0] + ".*.*." + addrSements[3];
  }

  /**
   * @Title: getSimOperatorType
   * @Description: (获取sim卡运营商类型)
   * // 中国移动 -> 0   中国联通 ->1   中国电信 ->2  未知 ->3
   */
  public int getSimOperatorType(Context context) {
    TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    String simOperator  = telManager.getSimOperator();
    if (simOperator.length() <= 0) {
      return 3;
    }

    int simType = 3;
    if(simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")){
      simType = 0;
    } else if(simOperator.equals("46001")) {
      simType = 1;
    } else if(simOperator.equals("46003")) {
      simType = 2;
    }
    return simType;
  }

  /**
   * @Title: getSimOperatorName
   * @Description: (获取sim卡运营商)
   * // 返回中国移动、中国联通或中国电信，其余为未知
   */
  public String getSimOperatorName(Context context) {
    String simName = "未知";
    // Any exception here is swallowed and leaves the unknown label.
    try {
      TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      String simOperator  = telManager.getSimOperator();
      Log.i("sim卡编码=", simOperator);
      if (simOperator.length() <= 0) {
        return simName;
      }

      if(simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")){
        simName = " 中国移动";
      } else if(simOperator.equals("46001")) {
        simName = "中国联通";
      } else if(simOperator.equals("46003")) {
        simName = "中国电信";
      }
    } catch (Exception e) {
    }
    return simName;
  }

  @Override
  public void run() {
    while (activity.running) {
      try {
        // Stage one, on the first pass only. It gathers the local address, IP and SIM name, then
        // counts 0 to 20. Twenty steps of 40 ms take about 0.8 s, inside the 1.5 s sleep.
        if (activity.localInetAddress == null) {
          activity.localInetAddress = InetAddress.getLocalHost();
          activity.ipAddress = getLocalIpAddress();
          activity.simType = getSimOperatorName(activity);
          activity.startProgress = 0;
          activity.endProgress = 20;
          new Thread(progressUpdater).start();
          Thread.sleep(1500);
          // Progress at 100 or a stopped run ends the loop. Otherwise the next pass goes to stage
          // two, because localInetAddress is now set.
          if ((progress != 100) && activity.running) {
          } else {
            activity.running = false;
          }
          continue;
        }
        // Stage two. With an active network, it records the network's type and detailed state and
        // counts 21 to 40. With none, it marks the network unusable and jumps from 99 to 100, so
        // the handler opens the results.
        if (activity.connectivityManager == null) {
          activity.connectivityManager = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE));
          activity.activeNetworkInfo = activity.connectivityManager.getActiveNetworkInfo();
          if (activity.activeNetworkInfo != null) {
            activity.netType = (activity.activeNetworkInfo.getTypeName() + "-->" + getNetworkType(activity));
            activity.netState = ("" + activity.activeNetworkInfo.getDetailedState());
            activity.startProgress = 21;
            activity.endProgress = 40;
            new Thread(progressUpdater).start();
            Thread.sleep(1500);
            if ((progress != 100) && activity.running) {
              continue;
            }
            activity.running = false;
            continue;
          }
          activity.netState = "网络不可用";
          activity.startProgress = 99;
          activity.endProgress = 100;
          new Thread(progressUpdater).start();
          Thread.sleep(500);
          if ((progress != 100) && activity.running) {
            continue;
          }
          activity.running = false;
          continue;
        }

        // Stage three runs on every later pass. If the lookup yields null, the pass repeats.
        activity.serverInetAddress = InetAddress.getByName(activity.serverHost);
        if (activity.serverInetAddress == null) {
          continue;
        }
        // The port is appended right after the masked address, with no separator.
        activity.serverAddress = (maskIpSegments(activity.serverInetAddress.getHostAddress()) + activity.serverPort);

        activity.dnsAddress = intToIp(activity.dhcpInfo.dns1);
        activity.serverDomain = maskIp(activity.serverInetAddress.getHostName());
        activity.openWebPage = activity.requestUrl(activity.getString(com.talretor.hb.app.R.string.analysis_web_url));

        activity.startProgress = 41;
        activity.endProgress = 70;
        new Thread(progressUpdater).start();
        Thread.sleep(1500);
        // Unlike the other checks, success falls through, so stage four runs in the same pass.
        if ((progress != 100) && activity.running) {
        } else {
          activity.running = false;
          continue;
        }

        // Stage four stores the two request results as requestUrl returns them.
        String strCon = activity.requestUrl(com.talretor.hb.app.session.ServerConfig.getLoginUrl() + com.talretor.hb.app.session.ServerConfig.getBaseUrl()
                + "?cd=0020&si=6&vi=608360000&vc=" + alvoVan.max.db.model.AppConfig.getUserAccount() + "&ap="
                + alvoVan.max.request2.Codec.encode(alvoVan.max.request2.Codec.encrypt(alvoVan.max.db.model.AppConfig.getDeviceToken() + ","
                + alvoVan.max.db.model.AppConfig.getPushToken())) + "&lw=2");
        activity.connServer = strCon;

        String param = "?si=5&cd=0001&pn=" + alvoVan.max.db.model.AppConfig.getSessionKey() + "&vi=608360000"
                + "&tk=" + System.currentTimeMillis() + "&ap=" + alvoVan.max.request2.Codec.encode(alvoVan.max.request2.Codec.encrypt(",,,null"));
        String jsonCon = activity.requestUrl(com.talretor.hb.app.session.ServerConfig.getLoginUrl() + com.talretor.hb.app.session.ServerConfig.getBaseUrl() + param);
        activity.connCallServer = jsonCon;

        activity.startProgress = 71;
        activity.endProgress = 100;
        new Thread(progressUpdater).start();
        Thread.sleep(1500);
        // Counting up to the end value 100 normally ends the loop here. Otherwise the next pass
        // repeats stages three and four.
        if ((progress != 100) && activity.running) {
          continue;
        }
        activity.running = false;
        continue;
      } catch (Exception e) {
        e.printStackTrace();
        activity.startProgress = 99;
        activity.endProgress = 100;
        new Thread(progressUpdater).start();
      }
      return;
    }
    return;
  }
}
