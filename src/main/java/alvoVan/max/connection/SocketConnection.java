/*
 * Owns the single non-blocking socket channel and selector to the IM server, plus flags for
 * connected and logged-in state. connect tears down the previous channel and selector, opens new
 * ones, registers for the connect event and starts connecting. ReadThread finishes the handshake
 * and reads, while send writes on the same channel from the write thread. The first getInstance
 * call already connects once in the constructor.
 */
package alvoVan.max.connection;

import android.util.Log;

import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class SocketConnection {
	// socket实例
	private static SocketConnection instance = null;
	// socket 通道
	private SocketChannel channel;
	// Selector
	private Selector selector;

	private boolean ready = false;
	private boolean loggedIn = false;
	private boolean connected;

	private int retryDelay = 1000;
	private int retryCount = 1;

	// 单例
	public static synchronized SocketConnection getInstance() {
		if (instance == null) {
			instance = new SocketConnection();
		}
		return instance;
	}

	// 私有构造方法
	private SocketConnection() {
		try {
			connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void send(String msg) throws IOException {
		// Encodes the text as UTF-8 and loops because a non-blocking write may accept only part of
		// it. Without a channel it throws IOException, which the writer reports as a failure.
		ByteBuffer writeBuffer = ByteBuffer.wrap(msg.getBytes("utf-8"));
		if (channel == null) {
			throw new IOException();
		}
		int writeBytes = 0;
		while (writeBuffer.hasRemaining()) {
			writeBytes += channel.write(writeBuffer);
		}
		Log.i("IM", "发送字节数" + writeBytes);
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void connect() {
		close();// 关闭上一次的channel和selector
		// Every new connection starts logged out.
		loggedIn = false;
		try {
			// 打开channel
			channel = SocketChannel.open();
			if (channel != null) {
				// 将socketChannel设置为非阻塞模式
				channel.configureBlocking(false);
				channel.socket().setKeepAlive(true);
				channel.socket().setSoTimeout(15000);
				// 创建选择器
				selector = Selector.open();
				// Registering for OP_CONNECT lets the read thread's selector report when the
				// handshake can be finished.
				channel.register(selector, SelectionKey.OP_CONNECT);
				// 与服务器建立连接
				// IM服务器主机名字符串资源
				String hostname = MaxApplication.getInstance()
						.getString(2131427423);
				String imIp = null;
				try {
					InetAddress inetAddress = InetAddress.getByName(hostname);
					imIp = inetAddress.getHostAddress();
					Log.e("IM","imIp="+imIp+"  hostname="+hostname);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}

				// If the DNS lookup failed, imIp stays null and the hostname is passed on for
				// InetSocketAddress to resolve itself.
				InetSocketAddress socketAddress = new InetSocketAddress(
						imIp == null ? hostname : imIp, AppConfig.getChatServerPort());
				// On a non-blocking channel this usually returns before the connection exists.
				channel.connect(socketAddress);

				ready = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			close();// 确保channel关闭
		}
	}

	public synchronized Selector getSelector() {
		return selector;
	}

	public void close() {
		try {
			// Each part is closed only if present, so calling close before any connect just clears
			// ready.
			if (channel != null) {
				channel.close();
			}
			if (selector != null) {
				selector.close();
			}
			ready = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
