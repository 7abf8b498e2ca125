package com.meltezo.game.common;

/**
 * Parameters a hosting SDK passes to WelcomeActivity.
 */
public class SdkParams {
	public final String appId;
	public final String appKey;
	public final String userId;
	public final String channelId;
	public final String protocol;

	public SdkParams(String appId, String appKey, String userId, String channelId, String protocol) {
		this.appId = appId;
		this.appKey = appKey;
		this.userId = userId;
		this.channelId = channelId;
		this.protocol = protocol;
	}
}
