package com.meltezo.game.model;

/**
 * An event page of a game.
 */
public class ActivityInfo {
	private final String title;
	private final String url;

	public ActivityInfo(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
