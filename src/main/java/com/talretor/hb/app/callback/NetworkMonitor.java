/*
 * Holds the latest connection type, which its ConnectivityReceiver sets, and forwards each change
 * to registered Handlers. Each change is sent as a Message whose what is the Handler's id and
 * whose arg1 is the type. register subscribes the receiver to connectivity broadcasts once;
 * unregister removes it and clears the stored network details.
 */
package com.talretor.hb.app.callback;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 监听网络连接变化，并把当前网络类型通知给已注册的 Handler
 */
public class NetworkMonitor {

	NetworkInfo networkInfo;
	String reason;
	boolean failover;

	boolean registered;
	private Context context;

	/**
	 * Each Handler maps to the what code it receives; adding a Handler again replaces its code.
	 */
	private HashMap<Handler, Integer> handlers = new HashMap<Handler, Integer>();
	/*
	 * 网络类型：1 其他，2 无网络，3 wifi，4、5、6 移动网络(2G、3G、4G)
	 */
	int connectionType = 1;
	private ConnectivityReceiver receiver = new ConnectivityReceiver(this);

	final void notifyHandlers() {
		Set<Handler> keys = handlers.keySet();
		Iterator<Handler> it = keys.iterator();
		while (it.hasNext()) {
			Handler handler = it.next();
			Integer key = handlers.get(handler);
			Message message = Message.obtain(handler, key);
			message.arg1 = connectionType;
			handler.sendMessage(message);
		}
	}

	/*
	 * 把 TelephonyManager 的移动网络类型映射为连接类型
	 */
	int mapNetworkType(int type) {
		int result;
		// Example: 13 gives 6, 3 gives 5 and 2 gives 4; unknown values, including 0, give 1.
		switch (type) {
			// 2G
			case 1:
			case 2:
			case 4:
			case 7:
			case 11:
				result = 4;
				break;
			// 3G
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 12:
			case 14:
			case 15:
				result = 5;
				break;
			// 4G
			case 13:
				result = 6;
				break;
			default:
				result = 1;
				break;
		}
		return result;
	}

	/*
	 * 当前网络状态不是“无网络”(2)时视为已连接
	 */
	public static boolean isConnected() {
		// Reads the application-wide state that ConnectivityReceiver writes; every value other
		// than 2 counts as connected.
		if(MaxApplication.getInstance().getNetworkState() == 2)
		{
			return false;
		}else {
			return true;
		}
	}

	public NetworkMonitor() {

		registered = false;
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public void addHandler(Handler handler, int id) {
		handlers.put(handler, id);
	}

	public synchronized void register(Context context) {
		// A second register while registered is ignored; the context is kept for unregister.
		if (! registered) {
			this.context = context;
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	public synchronized void unregister() {

		// Clears the network details but leaves connectionType at its last value.
		if (registered) {
			context.unregisterReceiver(receiver);
			context = null;
			networkInfo = null;
			failover = false;
			reason = null;
			registered = false;
		}
	}

}
