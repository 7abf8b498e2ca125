package com.talretor.hb.app.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;

import java.io.IOException;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts the stand-in server, points the HBSystem row's request domains at it and logs an account in. */
final class LoggedInServer {
	static StandInServer.Account account;

	static StandInServer start() throws IOException {
		StandInServer server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		cv.put("dMastDomain", url);
		cv.put("dSlaveDomain", url);
		new DatabaseManager().update("HBSystem", cv, null, null);
		account = new StandInServer.Account();
		account.account = "10000077";
		account.password = "246810";
		StandInServer.ACCOUNTS.put(account.account, account);
		AppConfig.setDeviceToken(account.account);
		AppConfig.setPushToken(account.password);
		return server;
	}

	/** Runs the main looper until the condition holds (a request thread answers), at most 10 s. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no answer in time");
	}
}
