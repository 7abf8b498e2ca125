/*
 * Receives data from the IM server on a non-blocking socket and publishes each complete message as
 * an in-app local broadcast. run connects through SocketConnection and loops on its selector. A
 * connect event finishes the handshake, queues a login when both device and push tokens are set,
 * and switches the key to reads. Read events decode UTF-8 into a text buffer that is split on \0
 * terminators. An end of stream triggers reconnects; when the loop ends or fails while the thread
 * is still running, the connection is closed and marked logged out.
 */
package alvoVan.max.connection;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.LoginRequest;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.util.Iterator;
import java.util.Set;

public class ReadThread extends Thread {
	static CharsetEncoder utf8Encoder = Charset.forName("utf-8").newEncoder();
	/**
	 * This field is volatile, so a setRunning call from another thread is seen by the loop without
	 * locking.
	 */
	private volatile boolean running;
	private Selector selector;

	// 连接断开后的重连次数
	private int reconnectCount = 0;

	private void broadcastMessage(String msg) {
		Intent intent = new Intent("com.bon.depressedchat.MSG_RECEIVE_ACTION");
		intent.putExtra("MSG_EXTRA", msg);
		LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(intent);
	}

	public void setRunning(boolean running) {
		this.running = running;
		// Resetting the count gives each started thread a fresh allowance of reconnects.
		reconnectCount = 0;
	}

	@Override
	public void run() {
		try {
			SocketConnection.getInstance().connect();
			selector = SocketConnection.getInstance().getSelector();
			StringBuilder builder = new StringBuilder();
			CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
			// 创建buffer收集数据
			ByteBuffer buffer = ByteBuffer.allocate(1024);
			// The loop runs while select reports ready keys; closing this selector, as a reconnect
			// does, wakes it and ends the loop.
			label: while (selector.select() > 0) {
				Set<SelectionKey> keys = selector.selectedKeys();
				Iterator<SelectionKey> iterator = keys.iterator();
				while (iterator.hasNext()) {
					// The flag is checked for each key, so a thread replaced by restartReadWork
					// stops at its next event.
					if (!running) {
						break label;
					}
					SelectionKey key = iterator.next();
					iterator.remove();
					if (key.isConnectable()) {
						SocketChannel channel = (SocketChannel) key.channel();
						if (channel.isConnectionPending()) {
							channel.finishConnect();
							Log.i("IM", "IM已连接上(TCP三次握手)");
						}
						// 初始化连接事件
						try {
							//发送登录信息
							if (!TextUtils.isEmpty(AppConfig.getDeviceToken()) && !TextUtils.isEmpty(AppConfig.getPushToken())) {
								Log.i("IM", "开始发送IM登录请求了...");
								ConnectionManager
										.getInstance()
										.sendPacket(
												new LoginRequest(
														AppConfig.getDeviceToken(),
														AppConfig.getPushToken()),
												null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 当前事件通道为连接事件，改变事件通道为可读事件
						channel.register(selector, SelectionKey.OP_READ);
					} else if (key.isReadable()) {
						SocketChannel channel = (SocketChannel) key.channel();
						// 将channel中的数据读取到buffer中
						int bytesRead = channel.read(buffer);
						// A result of -1 means the server closed the stream. Worked count: the
						// first three ends reconnect, and the fourth (4 > 3) stops the thread; a
						// true isConnected flag stops it at once.
						if (bytesRead == -1) {
							reconnectCount++;
							// IM连接断后的 重连次数
							if (SocketConnection.getInstance().isConnected()
									|| reconnectCount > 3) {
								break label;
							}
							// 利用单例重新连接并返回Selector
							SocketConnection.getInstance().connect();
							selector = SocketConnection.getInstance()
									.getSelector();
							buffer.clear();
							// This leaves the key loop, whose keys belong to the closed selector,
							// and selects again on the new one.
							break;
						}

						if (bytesRead > 0) {
							// flip切换为读操作模式
							buffer.flip();
							// 进行utf-8解码，追加到stringBuilder中
							// 不完整的尾部字节保留在buffer中，等待下次读取
							CharBuffer chars = CharBuffer.allocate(buffer.remaining());
							// The char buffer sized to the remaining bytes always suffices,
							// because UTF-8 never decodes to more chars than it has bytes.
							CoderResult result = decoder.decode(buffer, chars, false);
							if (result.isError()) {
								result.throwException();
							}
							// compact moves any leftover bytes to the front, so the next read
							// appends after them.
							buffer.compact();
							chars.flip();
							builder.append(chars);
							// 查找最后一个"\0"结束符的位置
							int index = builder.lastIndexOf("\0");
							// 尚未收到结束符时继续累积数据
							if (index >= 0) {
								// 存储结果
								String msg = builder.substring(0, index)
										.toString();
								// Everything before the last terminator goes out as one string, so
								// a builder holding A\0B\0C yields msg A\0B and keeps C. Blank
								// text is dropped but still removed from the builder.
								if (!"".equals(msg.trim())) {
									Log.i("IM", "received a new message : " + msg);
									Log.i("IM",
											msg.lastIndexOf("\0") > 0 ? true + ""
													: false + "");
									broadcastMessage(msg);
								}
								// 移除数据
								builder.delete(0, index + 1);
							}
						}
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("IM", "真的异常了");
		}
		// 被替换的读线程把连接留给替换它的读线程
		if (!running) {
			return;
		}
		SocketConnection.getInstance().setLoggedIn(false);
		// 断开与服务器的连接
		SocketConnection.getInstance().close();
		Log.i("IM", "我退出IM的读线程了");
	}
}
