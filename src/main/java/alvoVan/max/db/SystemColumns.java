/*
 * Defines the HBSystem table: 47 column names, their 47 SQL types and 46 default values that
 * DatabaseHelper inserts as the single initial row. The three arrays are matched by position, with
 * defaults offset by one because the insert skips the autoincrement id, so defaults[k] fills
 * columns[k+1]. Adding a column means extending all three arrays together, or the insert's
 * placeholder count and values will disagree.
 */
package alvoVan.max.db;

import alvoVan.max.db.records.SystemDefaults;

/**
 * Only the id column has a non-text type; every other value, including numbers written as "-1" or
 * "0", is stored as VARCHAR text.
 */
public class SystemColumns {

	/** HBSystem中所有常量定义 */
	/** HBSystem表列定义 */
	public static final String[] columns = new String[] { "id", "VERSION", "f",
			"userPhone", "account", "password", "userlevel", "usersetinfo",
			"nickname", "userhead", "proxy", "voipAddress", "voipFlag",
			"vMastDomain", "vSlaveDomain", "dMastDomain", "dSlaveDomain",
			"cMastDomain", "cSlaveDomain", "proxyDomain", "domainPage",
			"talkMastDomain", "talkSlaveDomain", "contactMastDomain",
			"contactSlaveDomain", "missingCallMastDomain",
			"missingCallSlaveDomain", "telecomCmwapdomain", "snsMastDomain",
			"snsSlaveDomain", "snsDomainPage", "runTimes", "regMastDomain",
			"regSlaveDomain","smsDomainPage", "lottryRegister", "lottryLogin", "field1", "field2",
			"field3", "field4", "field5", "field6", "field7", "field8",
			"field9", "field10" };
	/** HBSystem初始化数据 */
	public static final String[] defaults = new String[] { "608360000",
			SystemDefaults.version, "", "", "", "-1", "", "", "", "", "127.0.0.1", "1",
			SystemDefaults.voipFlag, SystemDefaults.vMastDomain, SystemDefaults.slaveDomain,
			SystemDefaults.mastDomain, SystemDefaults.dSlaveDomain,
			SystemDefaults.cMastDomain, "http://127.0.0.1:80", SystemDefaults.proxyDomain, SystemDefaults.domainPage,
			SystemDefaults.talkMastDomain, SystemDefaults.talkSlaveDomain,
			SystemDefaults.contactMastDomain, SystemDefaults.slaveDomain,
			SystemDefaults.mastDomain, "http://127.0.0.1:80",
			SystemDefaults.telecomCmwapdomain, SystemDefaults.snsMastDomain,
			SystemDefaults.snsSlaveDomain, "0", SystemDefaults.runTimes,
			SystemDefaults.regMastDomain, "/pull", SystemDefaults.smsDomainPage, SystemDefaults.lottryRegister,
			SystemDefaults.lottryLogin, "", "", "", "", "", "", "", "", "" };
	/** HBSystem表字段定义 */
	public static final String[] columnTypes = new String[] {
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR" };
}
