package com.meltezo.game.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltezo.game.controller.download.DownloadButtonController;

public class NetworkUtil {
	public static final int NET_NONE = 0;
	public static final int NET_WIFI = 1;
	public static final int NET_MOBILE = 2;

	public static int getNetType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetType(context) != NET_NONE;
	}

	/** Whether the APK behind url has been downloaded whole. */
	public static boolean isDownloaded(Context context, String url) {
		return url != null && DownloadButtonController.apkFile(context, url).exists();
	}
}
