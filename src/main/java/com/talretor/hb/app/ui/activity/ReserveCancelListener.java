/*
 * Closes the reservation activity when its prompt dialog is cancelled, reaching the activity
 * through the handler that created the listener.
 */
package com.talretor.hb.app.ui.activity;

import android.content.DialogInterface;

class ReserveCancelListener implements DialogInterface.OnCancelListener {
	final OperationReserveHandler handler;
	
	ReserveCancelListener(OperationReserveHandler handler) {
		this.handler = handler;
	}
	
	public void onCancel(DialogInterface dialog) {
		handler.activity.finish();
	}
}
