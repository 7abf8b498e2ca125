// Stand-in for the asmack XMPP connection and the XMPP server behind it (no socket is opened): it takes the
// presence packets the client sends, tells the client of the roster changes they make, and hands the client
// the packets a peer sends it (deliver).
package org.b.a;

import java.util.HashMap;
import java.util.Map;

import org.b.a.c.k;

public class XmppConnection {

	/** What the client hears from the server. */
	public interface Listener {
		void presenceReceived(k packet);

		void rosterChanged(String jid, boolean added);
	}

	private final String host;
	private final String user;
	private boolean connected;
	private Listener listener;
	private k presence;

	public XmppConnection(String host, String user) {
		this.host = host;
		this.user = user;
	}

	public void connect() throws as {
		if (host == null || user == null || "".equals(user)) {
			throw new as("no server or account");
		}
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public String getUser() {
		return user;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** The account's own vCard fields; the stand-in server keeps none. */
	public Map<String, String> getVCard() {
		return new HashMap<String, String>();
	}

	/** The presence this client last announced. */
	public k getPresence() {
		return presence;
	}

	public void sendPacket(k packet) {
		if (!connected) {
			throw new IllegalStateException("not connected");
		}
		String type = packet.getType();
		if ("subscribed".equals(type) || "unsubscribed".equals(type)) {
			// answering a peer's request adds it to, or keeps it off, this account's roster
			if (listener != null) {
				listener.rosterChanged(packet.getJid(), "subscribed".equals(type));
			}
		} else if (packet.getJid() == null) {
			presence = packet;
		}
	}

	/** A packet a peer sends to this client through the server. */
	public void deliver(k packet) {
		if (connected && listener != null) {
			listener.presenceReceived(packet);
		}
	}
}
