package com.norvarel.jifenqiang;

import java.util.TimerTask;

class StopTimerTask extends TimerTask {
	private final JiFenQiangService service;

	StopTimerTask(JiFenQiangService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.timer.cancel();
	}
}
