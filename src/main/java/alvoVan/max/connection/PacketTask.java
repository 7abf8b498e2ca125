/*
 * Pairs a request with the handler that learns whether it was written; describe gives the
 * request's wire text, which the write thread sends.
 */
package alvoVan.max.connection;

import android.os.Handler;

import alvoVan.max.request.BaseRequest;

/**
 * 发送包的任务
 */
public class PacketTask {
	private BaseRequest request;
	private Handler handler;

	public PacketTask(BaseRequest request, Handler handler) {
		this.request = request;
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}

	public BaseRequest getRequest() {
		return request;
	}

	public String describe() {
		return request.toString();
	}
}
