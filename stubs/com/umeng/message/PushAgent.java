// Stand-in for the Umeng Push SDK's agent: keeps the handler, channel and tags locally; no push service is contacted.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private final TagManager tagManager = new TagManager();
	private String messageChannel;
	private boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}

	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void setMessageChannel(String channel) {
		this.messageChannel = channel;
	}

	public void enable() {
		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void onAppStart() {
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
