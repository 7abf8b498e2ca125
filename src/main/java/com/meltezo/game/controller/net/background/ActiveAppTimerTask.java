package com.meltezo.game.controller.net.background;

import java.util.TimerTask;

class ActiveAppTimerTask extends TimerTask {
	private final SoxanInitService service;

	ActiveAppTimerTask(SoxanInitService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.checkActiveApps();
	}
}
