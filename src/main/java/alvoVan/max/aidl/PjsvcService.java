package alvoVan.max.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The VoIP service's binder interface (action alvoVan.max.pjsvc.action), served by VoipBridgeImpl
 * and used by VoipProxy.
 */
public interface PjsvcService extends IInterface {

	String DESCRIPTOR = "alvoVan.max.aidl.PjsvcService";

	void toggleLogin() throws RemoteException;

	int makeCall(String number, String id) throws RemoteException;

	int sendDtmf(int opt, String digits) throws RemoteException;

	String getErrorMessage(int id) throws RemoteException;

	int answerCall(int id) throws RemoteException;

	int rejectCall(int id) throws RemoteException;

	int hangupCall(int id) throws RemoteException;

	boolean isLibraryLoaded() throws RemoteException;

	boolean isOnline() throws RemoteException;

	boolean isLibraryStarted() throws RemoteException;

	boolean isInCall() throws RemoteException;

	String dumpCallInfo() throws RemoteException;

	int onStartPjsua(String appDir, int installRev) throws RemoteException;

	int removeUser() throws RemoteException;
}
