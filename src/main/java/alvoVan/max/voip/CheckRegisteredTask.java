/*
 * Runs VoipProxy.isRegistered, which ends call 0 through the remote service, off the UI thread.
 * When it finishes, it posts an empty message to the proxy's handler.
 */
package alvoVan.max.voip;

import android.os.AsyncTask;
import android.os.Message;

class CheckRegisteredTask extends AsyncTask<String, Void, Boolean> {
	final VoipProxy proxy;
	CheckRegisteredTask(VoipProxy proxy) {
		this.proxy = proxy;
	}
	protected Boolean checkRegistered(String... args) {
		boolean result = this.proxy.isRegistered();
		return result;
	}

	protected void notifyDone(Boolean result) {
		Message msg = new Message();
		proxy.handler.sendMessage(msg);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return checkRegistered(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyDone(result);
	}
}
