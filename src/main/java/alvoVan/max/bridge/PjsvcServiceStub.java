package alvoVan.max.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import alvoVan.max.aidl.PjsvcService;

/**
 * Server side of PjsvcService. The service runs in the app's process, so asInterface hands the
 * client the local object.
 */
public abstract class PjsvcServiceStub extends Binder implements PjsvcService {

	public PjsvcServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static PjsvcService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		return iin instanceof PjsvcService ? (PjsvcService) iin : null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
