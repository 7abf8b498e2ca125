package alvoVan.max.project.im.service.remote;

import android.os.RemoteException;

import alvoVan.max.project.im.service.PresenceAdapter;

import org.b.a.XmppConnection;
import org.b.a.c.k;

/**
 * Sends presence packets over the IM service's connection.
 */
public class PresenceSender {
	private final XmppConnection connection;

	public PresenceSender(XmppConnection connection) {
		this.connection = connection;
	}

	/**
	 * Announces this account: statusCode 0 is offline, any other online, with the status text. The
	 * time the status was taken is not part of the packet.
	 */
	public void send(int statusCode, String status, String time) throws RemoteException {
		k presence = new k(statusCode == 0 ? "unavailable" : "available", null);
		presence.setStatus(status);
		send(presence);
	}

	/** Sends a packet to a peer, e.g. the answer to its subscription request. */
	public void sendPresence(PresenceAdapter presence) throws RemoteException {
		send(presence.getPresence());
	}

	private void send(k presence) throws RemoteException {
		try {
			connection.sendPacket(presence);
		} catch (IllegalStateException e) {
			throw new RemoteException(e.getMessage());
		}
	}
}
