package com.meltezo.game.base;

/**
 * Result codes of the game server's replies.
 */
public class HttpState {
	public static final int HTTP_RESULT_SUCCESS = 1;
}
