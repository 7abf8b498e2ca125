/*
 * Sends queued packets on a thread of their own. enqueue adds a task and wakes the thread; run
 * drains the queue under the shared lock, writes each task's text through SocketConnection, then
 * waits for the next wake-up. A task's handler, when present, gets message code 0 after a write
 * and 1 on failure, with the request as payload.
 */
package alvoVan.max.connection;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.talretor.hb.app.util.LogUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WriteThread extends Thread {
	private boolean running;
	private Object lock = new Object();
	private List<PacketTask> queue = new CopyOnWriteArrayList<PacketTask>();

	public void enqueue(PacketTask task) {
		synchronized (lock) {
			queue.add(task);
			lock.notify();
		}
	}

	public void setRunning(boolean running) {
		this.running = running;

		if (!running) {
			Log.i("IM", "isStart false");
		}

		synchronized (lock) {
			// This wakes a waiting run loop, so it rechecks running and can exit.
			lock.notify();
		}
	}

	public boolean sendText(String text) throws IOException {
		if (TextUtils.isEmpty(text)) {
			Log.i("IM", "send message is null");
			return false;
		}
		try {
			SocketConnection.getInstance().send(text);
		} catch (IOException e) {
			throw new IOException();
		}
		return true;
	}

	@Override
	public void run() {
		while (running) {

			synchronized (lock) {
				// The copy-on-write list iterates over a snapshot, so removing each task while
				// walking the list is allowed.
				Iterator<PacketTask> it = queue.iterator();
				while (it.hasNext()) {
					PacketTask task = it.next();
					Handler handler = task.getHandler();
					queue.remove(task);
					try {
						sendText(task.describe());
						// 设置Write_OK信息
						if (handler != null) {
							handler.obtainMessage(0, task.getRequest()).sendToTarget();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						LogUtil.logError(ex.toString());
						if (handler != null) {
							// 发送消息 失败
							handler.obtainMessage(1, task.getRequest()).sendToTarget();
						}
					}
				}
				try {
					// Because enqueue also needs the lock, no task can slip in between draining
					// the queue and waiting.
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		Log.i("IM", "写线程功成身退");
	}
}
