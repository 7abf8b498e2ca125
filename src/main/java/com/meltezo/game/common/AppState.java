package com.meltezo.game.common;

import android.widget.Button;

/**
 * Screen facts and message codes shared by the module's screens.
 */
public class AppState {
	public static final int MSG_WHAT_FINISH = 1;
	public static final int MSG_WHAT_ERROR_NETWORK = 2;
	public static final int MSG_WHAT_ERROR_SERVICE = 3;
	public static final int MSG_WHAT_DOWNLOAD_ERROR = 4;
	public static final int MSG_WHAT_START = 5;

	/** Target of the fly-to-download animation. */
	public static Button downloadButton;
	public static int screenWidth;
	public static int screenHeight;
	public static float xdpi;
	public static float ydpi;

	public static String[] iconTips = { "别戳了，好痒！", "再戳就变形了", "今天也要玩得开心哦" };
}
