package com.meltezo.game.base;

/**
 * The player as the game server knows him, and the SIM operator.
 */
public class GlobalState {
	public static String operatorName = "unknown";
	public static String nickname = "";
	public static String account = "";
	public static int coins = 0;

	public static void setUserInfo(String deviceId, String nick, String userId) {
		nickname = nick;
		SoxanConfig.setUserId(userId);
	}
}
