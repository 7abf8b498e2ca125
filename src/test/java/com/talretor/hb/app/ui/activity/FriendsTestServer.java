package com.talretor.hb.app.ui.activity;

import android.content.ContentValues;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import standin.StandInServer;

/** Starts the stand-in server, points the HBSystem row at it and logs in account 20000001 with no friends. */
public final class FriendsTestServer {
	public static final String ME = "20000001";

	public static StandInServer start() throws Exception {
		StandInServer server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		for (String column : new String[] { "dMastDomain", "dSlaveDomain", "talkMastDomain", "talkSlaveDomain", "cMastDomain", "cSlaveDomain" }) {
			cv.put(column, url);
		}
		cv.put("domainPage", "/hb");
		new DatabaseManager().update("HBSystem", cv, null, null);
		account(ME, "13900000000", "我");
		AppConfig.setDeviceToken(ME);
		AppConfig.setPushToken("123456");
		MaxApplication.getInstance().friends.clear();
		MaxApplication.getInstance().accountCache.clear();
		return server;
	}

	public static StandInServer.Account account(String account, String phone, String nickname) {
		StandInServer.Account a = new StandInServer.Account();
		a.account = account;
		a.password = "123456";
		a.phone = phone;
		a.nickname = nickname;
		StandInServer.ACCOUNTS.put(account, a);
		return a;
	}
}
