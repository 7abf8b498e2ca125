/*
 * Handles the pushnews broadcast by starting a push fetch, but only when push is enabled, the
 * network is connected and a device token exists. Any other action is ignored.
 */
package alvoVan.max.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talretor.hb.app.callback.NetworkMonitor;
import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.MessageBatch;

import java.util.Date;

class PushReceiver extends BroadcastReceiver {
	final VoipService service;

	PushReceiver(VoipService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("pushnews")) {
			if (!MaxApplication.getInstance().isPushEnabled()) {
				return;
			}
			if (!NetworkMonitor.isConnected()) {
				return;
			}
			// A null or empty device token ends the handler here.
			if (AppConfig.getDeviceToken() == null
					|| AppConfig.getDeviceToken().length() <= 0) {
				return;
			}
			LogUtil.debug("voipservice在" + new Date().toLocaleString() + "发送了push请求,时间间隔是"
					+ VoipService.alarmIntervalMinutes + "分钟");
			// onReceive runs on the main thread, so the MessageBatch, built with the service's
			// retryHandler, runs on its own thread.
			new Thread(new MessageBatch(service.retryHandler, MaxApplication.getPushRequestParams()))
					.start();
		}
	}
}
