package alvoVan.max.voip;

import android.os.AsyncTask;

class ToggleTask extends AsyncTask<Integer, Boolean, Boolean> {

	final VoipService service;

	ToggleTask(VoipService svc) {
		service = svc;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return applyState(params);
	}

	protected Boolean applyState(Integer...params) {
		return service.setServiceRunning(params[0] != 0);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onResult(result);
	}

	protected void onResult(Boolean result) {
	}
}
