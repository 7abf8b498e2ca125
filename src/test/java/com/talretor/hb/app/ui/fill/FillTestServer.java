package com.talretor.hb.app.ui.fill;

import android.content.ContentValues;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;

import java.io.IOException;

import standin.StandInServer;

/** Starts the stand-in server, points the HBSystem row's request domains at it and logs an account in. */
final class FillTestServer {
	static StandInServer start() throws IOException {
		StandInServer server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("dMastDomain", url);
		cv.put("dSlaveDomain", url);
		cv.put("domainPage", "/hb");
		new DatabaseManager().update("HBSystem", cv, null, null);
		StandInServer.Account account = new StandInServer.Account();
		account.account = "10000099";
		account.password = "123456";
		StandInServer.ACCOUNTS.put(account.account, account);
		AppConfig.setDeviceToken(account.account);
		AppConfig.setPushToken(account.password);
		return server;
	}
}
