package com.meltezo.game.controller.net.background;

import java.util.TimerTask;

class InstallTimerTask extends TimerTask {
	private final SoxanInitService service;

	InstallTimerTask(SoxanInitService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.checkInstalledApps();
	}
}
