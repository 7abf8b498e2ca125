/*
 * Runnable that calls startMain on the given main object when run.
 */
package com.talretor.hb.app.ui;

class HBMainStartRunnable implements Runnable {
	final HBMain main;
	HBMainStartRunnable(HBMain main){
		this.main = main;
	}
	@Override
	public void run() {
		main.startMain();
	}
}
