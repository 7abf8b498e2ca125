/*
 * Handles hidden debug codes typed on the dial pad. isDialCode says whether an input is one of the
 * recognised codes, and handleDialCode runs that code's action and then shows a long toast. The
 * actions toggle logging, show the channel, report on and nudge the VoIP or IM connection, upload
 * logs, open ExceptionActivity, and change VoipService settings. They act on the shared
 * MaxApplication and SocketConnection instances and on static fields of LogUtil and VoipService. A
 * null context makes handleDialCode do nothing.
 */
package com.talretor.hb.app.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talretor.hb.app.ui.ExceptionActivity;

import alvoVan.max.ChannelHelper;
import alvoVan.max.connection.SocketConnection;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.voip.VoipProxy;
import alvoVan.max.voip.VoipService;

/**
 * 拨号界面按键处理
 * 
 */
public class DialCodeHandler {

	public static void handleDialCode(String dialCode, Context context) {

		if (context != null) {
			// Codes without text of their own show "--", and so do the VoIP codes when no manager
			// or proxy exists.
			String toastText = "--";
			if (dialCode.equals("*1001#")) {
				// 开日志
				LogUtil.setLogEnabled(true);
			} else if (dialCode.equals("*1002#")) {
				// 关日志
				LogUtil.setLogEnabled(false);
			} else if (dialCode.equals("*1004#")) {
				toastText = ChannelHelper.channel;
			} else if (dialCode.equals("*9999#")) {
				VoipProxy voipProxy = null;
				if (MaxApplication.getInstance().getVoipManager() != null
						&& MaxApplication.getInstance().getVoipManager().voipProxy != null) {
					voipProxy = MaxApplication.getInstance().getVoipManager().voipProxy;
					toastText = voipProxy.isReady() ? "voip online"
							: "voip offline";
					// A proxy that is not ready is hung up after "voip offline" is shown.
					if (!voipProxy.isReady()) {
						voipProxy.hangUp();
					}
				}

			} else if (dialCode.equals("*0000#")) {
				toastText = SocketConnection.getInstance().isLoggedIn() ? "im online"
						: "im offline";
				// A reconnect is requested only when the socket reports it is not logged in.
				if (!SocketConnection.getInstance().isLoggedIn()) {
					MaxApplication.getInstance().reconnectIm();
				}
			} else if (dialCode.equals("*1314520#")) {
				// 上传日志
				new LogUploader().upload(-1);
			}

			else if (dialCode.equals("*1111#")) {
				ActivityLauncher.startActivity(context,
						ExceptionActivity.class, null);
			} else if (dialCode.equals("*2222#")) {
				// 记录VoipService的log
				VoipService.setServiceRunning(true);
				if (MaxApplication.getInstance().getVoipManager() != null
						&& MaxApplication.getInstance().getVoipManager().voipProxy != null) {
					MaxApplication.getInstance().getVoipManager().voipProxy.hangUp();
					toastText = "voip_log_open";
				}
			} else if (dialCode.equals("*3333#")) {
				// 修改push间隔时间
				if (VoipService.alarmIntervalMinutes > 1) {
					VoipService.alarmIntervalMinutes = 1;
				} else {
					VoipService.alarmIntervalMinutes = 15;
				}
				Toast.makeText(
						context,
						"push推送时间间隔设置为了"
								+ VoipService.alarmIntervalMinutes + "分钟",
						Toast.LENGTH_LONG).show();
				context.startService(new Intent(context, VoipService.class));
			}
			Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 判断是否为拨号盘调试指令
	 * 
	 * @return
	 */
	public static boolean isDialCode(String in) {
		boolean isDiab = false;

		// "*1003#" passes this check, but handleDialCode has no branch for it, so it only shows
		// "--". A null input throws NullPointerException.
		isDiab = in.equals("*1001#") || in.equals("*1002#")
				|| in.equals("*1003#") || in.equals("*1004#")
				|| in.equals("*9999#") || in.equals("*0000#")
				|| in.equals("*1314520#") || in.equals("*1111#")
				|| in.equals("*2222#") || in.equals("*3333#");
		return isDiab;
	}

}
