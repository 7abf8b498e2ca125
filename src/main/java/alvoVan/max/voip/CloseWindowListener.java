/*
 * When the dialog is canceled, builds a closeWindow BatchRequest for the stored window id with the
 * service's retryHandler. It runs the request on a new thread so the UI thread does not wait.
 */
package alvoVan.max.voip;

import android.content.DialogInterface;

import alvoVan.max.request2.BatchRequest;

class CloseWindowListener implements DialogInterface.OnCancelListener {
	final VoipService service;
	final String windowId;

	CloseWindowListener(VoipService service, String windowId) {
		this.service = service;
		this.windowId = windowId;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		new Thread(new BatchRequest(this.service.retryHandler, "closeWindow",
				this.windowId)).start();
	}
}
