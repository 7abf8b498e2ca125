/*
 * Client-side wrapper around the remote PjsvcService. The constructor starts VoipService and binds
 * to it; ProxyServiceConnection then stores the binder in the static remoteService, shared by all
 * instances, and sends code 4353 to the handler. The direct methods call remoteService and turn
 * failures into false, while the async methods and dialNumber run in AsyncTasks that report back
 * to the same handler.
 */
package alvoVan.max.voip;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.talretor.hb.app.util.PhoneNumberUtil;

import alvoVan.max.aidl.PjsvcService;
import alvoVan.max.project.im.MaxApplication;

public class VoipProxy {
	/**
	 * Null before the service connects and again after it disconnects.
	 */
	static PjsvcService remoteService = null;
	private ServiceConnection connection = new ProxyServiceConnection(this);
	/**
	 * Holds the last bindService result, which is false when binding could not start.
	 */
	private static boolean bound = false;
	Handler handler;
	public VoipProxy(Handler handler) {
		Intent intent = new Intent(MaxApplication.getInstance(), VoipService.class);
		// Starting the service as well as binding keeps it running while no client is bound.
		MaxApplication.getInstance().startService(intent);
		Log.i("VoipProxy", "---------> now create VoipProxy");
		this.handler = handler;
		// Binding happens once per process, unless the service is not connected yet. Later instances
		// get message 4353 straight away instead of waiting for a new connection.
		if (!bound || remoteService == null) {
			// The intent names an action and is limited to this app's package.
			bound = MaxApplication.getInstance().bindService(
					new Intent("alvoVan.max.pjsvc.action").setPackage(MaxApplication.getInstance().getPackageName()), connection,
					Context.BIND_AUTO_CREATE);
		} else if(handler!=null){
			Message msg = new Message();
			msg.what = 4353;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Dials the normalized number through the remote service, ending a call in progress first. It
	 * returns true only when dial returns 0; any exception, including a null service, gives false.
	 */
	final boolean sendSms(String phone, String message) {
		boolean result = false;
		try {
			// Any active call is ended first, so the new call does not overlap it.
			if (remoteService.isInCall()) {
				remoteService.hangupCall(0);
			}
			int ret = remoteService.makeCall(normalizePhone(phone), message);
			if (ret == 0) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String normalizePhone(String orig) {
		String num = PhoneNumberUtil.normalizePhone(orig.trim());
		// Numbers of 8 digits, or already starting with 0, pass through unchanged; all others get
		// a leading 0. For example, 12345678 stays as it is, and 1381234567 becomes 01381234567.
		if (num.length() == 8 || num.startsWith("0")) {
			Log.d("~~~~~~~~~~~~~~~~~~~~", " phoneNum=" + num);
			return num;
		}
		num = "0" + num;
		Log.d("~~~~~~~~~~~~~~~~~~~~", " phoneNum=" + num);
		return num;
	}

	/**
	 * This ends the current call and reports true only when that returns 0.
	 */
	final boolean isRegistered() {
		boolean result = false;
		try {
			// A null remoteService throws here; the exception is caught below and the method
			// returns false.
			int ret = remoteService.hangupCall(0);
			if (ret == 0) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void hangUp() {
		try {
			// Calls toggleLogin on the service. Any failure, including a null service, is only
			// printed.
			remoteService.toggleLogin();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dialNumber(String number) {
		new DialTask(this).execute(number);
	}

	public boolean isReady() {
		boolean result = false;
		try {
			if (remoteService != null)
				result = remoteService.isOnline();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean isActive() {
		boolean result = false;
		try {
			if (remoteService != null)
				result = remoteService.isLibraryStarted();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

    public void checkConnectedAsync()
    {
      new CheckConnectedTask(this).execute(new String[0]);
    }

    protected boolean isConnected()
    {
      boolean result = false;
      try
      {
        // Answers call 0 and treats a return of 0 as connected; any error gives false.
        int ret = remoteService.answerCall(0);
        if (ret == 0) {
          result = true;
        }
      }
      catch (RemoteException e) {
    	  e.printStackTrace();
      }
      catch (Exception e) {
    	  e.printStackTrace();
      }
      return result;
    }

    public void checkRegisteredAsync()
    {
      new CheckRegisteredTask(this).execute(new String[0]);
    }

	public void endCall() {
		// Does nothing when no service is connected.
		if (remoteService != null)
			try {
				remoteService.removeUser();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	}
}
