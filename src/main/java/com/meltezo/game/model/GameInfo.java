package com.meltezo.game.model;

import org.json.JSONObject;

/**
 * A game's detail as the game server describes it.
 */
public class GameInfo extends Game {

	public GameInfo(JSONObject json) {
		super(json);
	}

	public String getGameCd() {
		return getGameId();
	}

	public String getBonus() {
		return toJson().optString("bonus", "0");
	}

	public String getBonusUnit() {
		return toJson().optString("bonusUnit");
	}

	public String getLanguage() {
		return toJson().optString("language");
	}

	public String getDate() {
		return toJson().optString("date");
	}

	public float getScore() {
		return (float) toJson().optDouble("score", 0);
	}

	public String getIntro() {
		return toJson().optString("intro");
	}

	public boolean isNoAd() {
		return toJson().optBoolean("noAd");
	}

	public boolean isNoPrivacy() {
		return toJson().optBoolean("noPrivacy");
	}

	public boolean isOfficial() {
		return toJson().optBoolean("official");
	}

	/** Comma-separated screenshot addresses. */
	public String getScreenshots() {
		return toJson().optString("screenshots");
	}

	public ActivityInfo getActivity() {
		JSONObject a = toJson().optJSONObject("activity");
		return a == null ? null : new ActivityInfo(a.optString("title"), a.optString("url"));
	}
}
