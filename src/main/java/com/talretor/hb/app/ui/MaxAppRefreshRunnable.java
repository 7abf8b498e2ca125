/*
 * When run, calls refreshData on the given screen.
 */
package com.talretor.hb.app.ui;

class MaxAppRefreshRunnable implements Runnable {
	final MaxAppScreen screen;

	MaxAppRefreshRunnable(MaxAppScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.refreshData();
	}
}
