/*
 * When run, posts the screen's initTask to the screen's handler queue.
 */
package com.talretor.hb.app.ui;

class MaxAppPostRunnable implements Runnable {
	final MaxAppScreen screen;

	MaxAppPostRunnable(MaxAppScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.handler.post(screen.initTask);
	}
}
