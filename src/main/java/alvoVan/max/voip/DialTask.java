/*
 * Places a call in the background: dial passes args[0] and the server host to VoipProxy.sendSms.
 * When it finishes, an empty message goes to the proxy's handler.
 */
package alvoVan.max.voip;

import android.os.AsyncTask;
import android.os.Message;

import alvoVan.max.db.model.AppConfig;

class DialTask extends AsyncTask<String, Void, Boolean> {
	final VoipProxy proxy;

	DialTask(VoipProxy proxy) {
		this.proxy = proxy;
	}

	protected Boolean dial(String... args) {
		// Needs at least one argument; dialNumber always passes exactly one.
		String num = args[0];
		boolean result = proxy.sendSms(num, AppConfig.getServerHost());
		return result;
	}

	@Override
	protected Boolean doInBackground(String... arg0) {
		return dial(arg0);
	}

	protected void notifyDone(Boolean result) {
		Message msg = new Message();
		proxy.handler.sendMessage(msg);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyDone(result);
	}
}
