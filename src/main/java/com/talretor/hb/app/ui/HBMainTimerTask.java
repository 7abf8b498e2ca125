/*
 * TimerTask that forwards each tick to onTimerTick; it runs on the Timer's thread, not the UI
 * thread.
 */
package com.talretor.hb.app.ui;

import java.util.TimerTask;

class HBMainTimerTask extends TimerTask {
	final HBMain main;
	HBMainTimerTask(HBMain main){
		this.main = main;
	}
	@Override
	public void run() {
		main.onTimerTick();
	}
}
