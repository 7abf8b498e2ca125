package com.talretor.hb.app.util;

import android.os.Handler;

/**
 * The reading session of the information screens: the handler that gets its events.
 */
public class SessionManager {

	static Handler handler;

	public static void setHandler(Handler h) {
		handler = h;
	}

	/** Ends the session: no screen gets its events any more. */
	public static void clear() {
		handler = null;
	}
}
