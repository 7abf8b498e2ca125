// Stand-in for the obfuscated asmack Presence packet: a type ("available", "unavailable", "subscribe",
// "subscribed", "unsubscribed"), the peer it goes to or comes from, and a status text.
package org.b.a.c;

public class k {
	private final String type;
	private final String jid;
	private String status;

	public k(String type, String jid) {
		this.type = type;
		this.jid = jid;
	}

	public String getType() {
		return type;
	}

	/** The peer: whom a sent packet goes to, or whom a received one comes from. */
	public String getJid() {
		return jid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
