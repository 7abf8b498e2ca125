package com.meltezo.game.model;

import org.json.JSONObject;

/**
 * A game of the game server's lists.
 */
public class Game {
	private final JSONObject json;

	public Game(JSONObject json) {
		this.json = json;
	}

	public JSONObject toJson() {
		return json;
	}

	public String getGameId() {
		return json.optString("gameCd");
	}

	public String getAppCode() {
		return getGameId();
	}

	public String getGameName() {
		return json.optString("name");
	}

	public String getName() {
		return getGameName();
	}

	public String getPackageName() {
		return json.optString("packageName");
	}

	public String getFileSize() {
		return json.optString("size");
	}

	public String getSize() {
		return getFileSize();
	}

	public String getIconUrl() {
		return json.optString("iconUrl");
	}

	public String getBannerUrl() {
		return json.optString("bannerUrl");
	}

	public String getDownloadUrl() {
		return json.optString("downloadUrl");
	}

	public String getVersion() {
		return json.optString("version");
	}

	public String getCategory() {
		return json.optString("category");
	}
}
