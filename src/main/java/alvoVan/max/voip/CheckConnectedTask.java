/*
 * Runs VoipProxy.isConnected off the UI thread. It then posts an empty message (what 0, no
 * payload) to the proxy's handler on the UI thread.
 */
package alvoVan.max.voip;

import android.os.AsyncTask;
import android.os.Message;

class CheckConnectedTask extends AsyncTask<String, Void, Boolean> {
	final VoipProxy proxy;

	CheckConnectedTask(VoipProxy proxy) {
		this.proxy = proxy;
	}

	protected Boolean checkConnected(String... args) {
		boolean result = this.proxy.isConnected();
		return result;
	}

	protected void notifyDone(Boolean result) {
		Message msg = new Message();
		proxy.handler.sendMessage(msg);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return checkConnected(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyDone(result);
	}
	
}
