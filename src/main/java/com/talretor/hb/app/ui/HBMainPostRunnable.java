/*
 * Posts the main object's delayed runnable through a new Handler, so the thread running this must
 * have a Looper.
 */
package com.talretor.hb.app.ui;

import android.os.Handler;

class HBMainPostRunnable implements Runnable {
	final HBMain main ;
	HBMainPostRunnable(HBMain main){
		this.main = main;
	}
	@Override
	public void run() {
		new Handler().post(main.delayedRunnable);		
	}

}
