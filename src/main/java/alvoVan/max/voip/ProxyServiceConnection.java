package alvoVan.max.voip;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import alvoVan.max.bridge.PjsvcServiceStub;

class ProxyServiceConnection implements ServiceConnection {
	final VoipProxy proxy;

	ProxyServiceConnection(VoipProxy Proxy) {
		this.proxy = Proxy;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder service) {
		// This is called when the connection with the service has been
		// established, giving us the service object we can use to
		// interact with the service. We are communicating with our
		// service through an AIDL interface, so get a client-side
		// representation of that from the raw service object.
		VoipProxy.remoteService = PjsvcServiceStub.asInterface(service);
		// This is the same message the constructor sends when already bound, so callers wait for
		// one signal either way.
		if (this.proxy.handler != null) {
			Message msg = new Message();
			msg.what = 4353;
			this.proxy.handler.sendMessage(msg);
		}
	}

	/**
	 * After a disconnect, methods without a null check fall into their catch blocks and report
	 * false.
	 */
	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		// This is called when the connection with the service has been
		// unexpectedly disconnected.
		VoipProxy.remoteService = null;
	}
}
