// Stand-in for the obfuscated asmack VCard: loaded from the connection's account, then read field by field.
package org.b.b.a;

import java.util.HashMap;
import java.util.Map;

import org.b.a.XmppConnection;
import org.b.a.as;

public class m {
	private final Map<String, String> fields = new HashMap<String, String>();

	/** Loads the vCard of the connection's own account. */
	public void a(XmppConnection connection) throws as {
		if (connection == null || !connection.isConnected()) {
			throw new as("not connected");
		}
		fields.clear();
		fields.putAll(connection.getVCard());
	}

	/** A field of the loaded vCard (e.g. "TITLE", "ROLE"), or null. */
	public String a(String field) {
		return fields.get(field);
	}
}
