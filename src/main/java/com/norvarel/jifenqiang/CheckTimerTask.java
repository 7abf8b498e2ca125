package com.norvarel.jifenqiang;

import java.util.TimerTask;

class CheckTimerTask extends TimerTask {
	private final JiFenQiangService service;

	CheckTimerTask(JiFenQiangService service) {
		this.service = service;
	}

	@Override
	public void run() {
		JiFenQiangService.startCheckThread(service);
	}
}
