package com.norvarel.jifenqiang;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 检查线程要显示的提示，在主线程上显示。
 */
class ServiceHandler extends Handler {
	private final JiFenQiangService service;

	ServiceHandler(JiFenQiangService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			Toast.makeText(service.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
