package com.meltezo.game.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash image the game server announced at registration, with its time window.
 */
public class SplashAd {
	private final String imageUrl;
	private final long startTime;
	private final long endTime;

	SplashAd(String imageUrl, long startTime, long endTime) {
		this.imageUrl = imageUrl;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public static SplashAd getInstance(Context context) {
		SharedPreferences p = context.getSharedPreferences("soxan_splash", Context.MODE_PRIVATE);
		String url = p.getString("image_url", null);
		return url == null ? null : new SplashAd(url, p.getLong("start_time", 0), p.getLong("end_time", 0));
	}

	public static void save(Context context, String imageUrl, long startTime, long endTime) {
		context.getSharedPreferences("soxan_splash", Context.MODE_PRIVATE).edit()
				.putString("image_url", imageUrl).putLong("start_time", startTime)
				.putLong("end_time", endTime).commit();
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
