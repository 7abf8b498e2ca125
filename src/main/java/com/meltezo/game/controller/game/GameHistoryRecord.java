package com.meltezo.game.controller.game;

/**
 * A game the player installed through the game centre.
 */
public class GameHistoryRecord {
	public final String appCode;
	public final String name;
	public final String iconUrl;
	public final String packageName;
	public final String version;
	public final String description;
	public final String size;
	public final String downloadUrl;
	public final String category;
	public final String time;

	public GameHistoryRecord(String appCode, String name, String iconUrl, String packageName, String version,
			String description, String size, String downloadUrl, String category, String time) {
		this.appCode = appCode;
		this.name = name;
		this.iconUrl = iconUrl;
		this.packageName = packageName;
		this.version = version;
		this.description = description;
		this.size = size;
		this.downloadUrl = downloadUrl;
		this.category = category;
		this.time = time;
	}
}
