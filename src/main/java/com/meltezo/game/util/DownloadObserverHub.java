package com.meltezo.game.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands download state changes to the screens that watch them.
 */
public class DownloadObserverHub {
	private static final DownloadObserverHub instance = new DownloadObserverHub();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public static DownloadObserverHub getInstance() {
		return instance;
	}

	/** The hub when some screen watches, else null. */
	public static DownloadObserverHub getObserver() {
		synchronized (instance.handlers) {
			return instance.handlers.isEmpty() ? null : instance;
		}
	}

	public void addHandler(Handler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public void removeHandler(Handler handler) {
		synchronized (handlers) {
			handlers.remove(handler);
		}
	}

	public static void postState(int what, Object obj) {
		synchronized (instance.handlers) {
			for (Handler h : instance.handlers) {
				Message.obtain(h, what, obj).sendToTarget();
			}
		}
	}

	public static void notifyState(int what) {
		postState(what, null);
	}
}
