/*
 * Process-wide entry point for the IM socket: one lazily created instance owns a read thread and a
 * write thread. sendPacket pairs a request with its callback handler and queues it for the write
 * thread, startWorks2 starts both threads, and restartReadWork swaps in a fresh read thread.
 */
package alvoVan.max.connection;

import android.os.Handler;
import android.util.Log;

import alvoVan.max.request.BaseRequest;

public class ConnectionManager {
	// 单例
	private static ConnectionManager instance = null;
	// 读线程
	private ReadThread readThread;
	// 写线程
	private WriteThread writeThread;

	private boolean started;
	
	
	private ConnectionManager() {
		started=false;
		readThread = new ReadThread();
		writeThread = new WriteThread();
	}

	public static ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public void sendPacket(BaseRequest packet, Handler handler) {
		Log.i("IM", "packet:" + packet);
		PacketTask task = new PacketTask(packet, handler);
		writeThread.enqueue(task);
	}
	
	public boolean isStarted(){
		return started;
	}

	/**
	 * Call this once only, because a Thread can be started just once and a second call throws
	 * IllegalThreadStateException.
	 */
	public void startWorks2() {
		Log.i("IM", "startWorks()...");
		readThread.setRunning(true);
		readThread.start();
		writeThread.setRunning(true);
		writeThread.start();
		started=true;
	}

	public void restartReadWork(){
		Log.i("IM", "startNewReadWork()...");
		// With running false, the old thread leaves its loop and returns without closing the
		// socket; the new thread's connect closes the old selector, which wakes the old thread.
		readThread.setRunning(false);
		readThread = new ReadThread();
		readThread.setRunning(true);
		readThread.start();
	}
}
