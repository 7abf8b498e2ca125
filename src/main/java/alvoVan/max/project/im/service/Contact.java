package alvoVan.max.project.im.service;

import android.net.Uri;

/**
 * A roster contact, read from an "xmpp:user@host" Uri; its name is the user part of the jid.
 */
public class Contact {
	private final String jid;
	private final String name;

	public Contact(Uri uri) {
		jid = uri.getSchemeSpecificPart();
		int at = jid.indexOf('@');
		name = at == -1 ? jid : jid.substring(0, at);
	}

	public String getJid() {
		return jid;
	}

	public String getName() {
		return name;
	}
}
