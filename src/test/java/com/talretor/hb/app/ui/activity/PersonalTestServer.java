package com.talretor.hb.app.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.db.settings.ServerSettings;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts the stand-in server, points the HBSystem row's request domains at it and logs an account in. */
public final class PersonalTestServer {
	public final StandInServer server;
	public final StandInServer.Account account = new StandInServer.Account();

	public PersonalTestServer() throws Exception {
		server = StandInServer.start(0, 0);
		String url = "http://127.0.0.1:" + server.getHttpPort();
		ContentValues cv = new ContentValues();
		for (String column : new String[] { "dMastDomain", "dSlaveDomain", "regMastDomain", "regSlaveDomain",
				"snsMastDomain", "snsSlaveDomain", "talkMastDomain", "talkSlaveDomain" }) {
			cv.put(column, url);
		}
		cv.put("domainPage", "/hb");
		new DatabaseManager().update("HBSystem", cv, null, null);
		ServerSettings.qqPrimaryUrl = url;
		ServerSettings.qqBackupUrl = url;
		account.account = "10000077";
		account.password = "135246";
		StandInServer.ACCOUNTS.put(account.account, account);
		AppConfig.setDeviceToken(account.account);
		AppConfig.setPushToken(account.password);
	}

	public void stop() {
		StandInServer.setPaid(false);
		server.stop();
	}

	/** Runs the main looper until the condition holds (a request thread answers), at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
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
