package com.talretor.hb.app.session;

import android.database.Cursor;

import alvoVan.max.db.DatabaseManager;

/**
 * Server addresses of the HTTP interfaces, read from the HBSystem row: each primary / backup / path trio is a
 * *MastDomain / *SlaveDomain column pair and the domainPage path.
 */
public class ServerConfig {

	private static String read(String column) {
		String value = null;
		Cursor cursor = null;
		try {
			cursor = new DatabaseManager().query("HBSystem", new String[] { column }, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return value == null ? "" : value;
	}

	public static String getDefaultDomain() {
		return read("dMastDomain");
	}

	public static String getDefaultBackupDomain() {
		return read("dSlaveDomain");
	}

	public static String getDefaultPath() {
		return read("domainPage");
	}

	public static String getPrimaryUrl() {
		return getDefaultDomain();
	}

	public static String getBackupUrl() {
		return getDefaultBackupDomain();
	}

	public static String getServerUrl() {
		return getDefaultPath();
	}

	public static String getBaseUrl() {
		return getDefaultPath();
	}

	public static String getLoginUrl() {
		return read("regMastDomain");
	}

	public static String getLoginBackupUrl() {
		return read("regSlaveDomain");
	}

	public static String getAccountDomain() {
		return read("talkMastDomain");
	}

	public static String getAccountBackupDomain() {
		return read("talkSlaveDomain");
	}

	public static String getAccountPath() {
		return getDefaultPath();
	}

	public static String getAccountUrl() {
		return getAccountDomain();
	}

	public static String getAccountBackupUrl() {
		return getAccountBackupDomain();
	}

	public static String getUserPrimaryUrl() {
		return getAccountDomain();
	}

	public static String getUserBackupUrl() {
		return getAccountBackupDomain();
	}

	public static String getUserServerUrl() {
		return getDefaultPath();
	}

	public static String getVcardUrl() {
		return getAccountDomain();
	}

	public static String getVcardBackupUrl() {
		return getAccountBackupDomain();
	}

	public static String getActivityUrl() {
		return read("snsMastDomain");
	}

	public static String getActivityBackupUrl() {
		return read("snsSlaveDomain");
	}

	public static String getPluginUrl() {
		return getActivityUrl();
	}

	public static String getPluginBackupUrl() {
		return getActivityBackupUrl();
	}

	public static String getConfigUrl() {
		return read("cMastDomain");
	}

	public static String getConfigBackupUrl() {
		return read("cSlaveDomain");
	}

	public static String getContactUrl() {
		return read("contactMastDomain");
	}

	public static String getContactBackupUrl() {
		return read("contactSlaveDomain");
	}

	public static String getContactBaseUrl() {
		return getDefaultPath();
	}

	public static String getContactsUrl() {
		return getContactUrl();
	}

	public static String getContactsBackupUrl() {
		return getContactBackupUrl();
	}

	public static String getContactsBaseUrl() {
		return getDefaultPath();
	}

	public static String getGivingUrl() {
		return read("vMastDomain");
	}

	public static String getGivingBaseUrl() {
		return getDefaultPath();
	}

	public static String getPayDomain() {
		return getConfigUrl();
	}

	public static String getPayPath() {
		return getDefaultPath();
	}

	public static String getUploadPath() {
		return getDefaultPath();
	}
}
