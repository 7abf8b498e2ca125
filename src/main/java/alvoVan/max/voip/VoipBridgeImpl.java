package alvoVan.max.voip;

import android.util.Log;

import alvoVan.max.bridge.PjsvcServiceStub;

class VoipBridgeImpl extends PjsvcServiceStub {

	final VoipService service;

	VoipBridgeImpl(VoipService svc) {
		service = svc;
	}

	@Override
	public void toggleLogin() {
		if (VoipService.serviceRunning) {
			service.logoutTask();
		} else {
			service.loginTask();
		}
	}

	@Override
	public int makeCall(String number, String id) {
		return service.makeCall(number, id);
	}

	@Override
	public int sendDtmf(int opt, String digits) {
		return service.sendDtmf(digits);
	}

	@Override
	public String getErrorMessage(int id) {
		int pos = -id;
		return pos <= 0 ? VoipService.errorMessages[0] : pos >= VoipService.errorMessages.length ? VoipService.errorMessages[0]
				: VoipService.errorMessages[pos];
	}

	@Override
	public int answerCall(int id) {
		return service.answerCall();
	}

	@Override
	public int rejectCall(int id) {
		return service.rejectCall();
	}

	@Override
	public int hangupCall(int id) {
		return service.hangupCall();
	}

	@Override
	public boolean isLibraryLoaded() {
		return service.isLibraryLoaded();
	}

	@Override
	public boolean isOnline() {
		return service.isOnline();
	}

	@Override
	public boolean isLibraryStarted() {
		return service.libraryStarted;
	}

	@Override
	public boolean isInCall() {
		return service.isInCall();
	}
	
	@Override
	public String dumpCallInfo() {
		return service.dumpCallInfo();
	}

	@Override
	public int onStartPjsua(String appDir, int installRev) {
		Log.i("ua.service", "onStartPjsua invoked");
		return service.startLibrary(appDir, installRev, VoipService.serviceRunning);
	}

	@Override
	public int removeUser() {
		return service.removeUser();
	}
}
