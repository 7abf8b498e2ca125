// Stand-in for the obfuscated asmack XMPPException: thrown when the XMPP connection cannot serve a request.
package org.b.a;

public class as extends Exception {
	public as(String message) {
		super(message);
	}
}
