package com.server.config;

/**
 * The one-tap registration flag from the last server config (VerifyInfoRequest).
 */
public class VerifyInfoStore {
	public static String flag = "";
}
