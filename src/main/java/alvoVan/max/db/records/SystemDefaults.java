package alvoVan.max.db.records;

/**
 * Default values of the HBSystem row. SystemColumns.defaults places each one a column after the
 * column of its name (voipFlag fills vMastDomain, and so on), so each value suits the column it
 * fills. The servers are the stand-in on this machine.
 */
public class SystemDefaults {
	/** f */
	public static final String version = "0";
	/** vMastDomain */
	public static final String voipFlag = "http://127.0.0.1:8080";
	/** vSlaveDomain */
	public static final String vMastDomain = "http://127.0.0.1:8080";
	/** dMastDomain, missingCallMastDomain */
	public static final String slaveDomain = "http://127.0.0.1:8080";
	/** dSlaveDomain, missingCallSlaveDomain */
	public static final String mastDomain = "http://127.0.0.1:8080";
	/** cMastDomain */
	public static final String dSlaveDomain = "http://127.0.0.1:8080";
	/** cSlaveDomain */
	public static final String cMastDomain = "http://127.0.0.1:8080";
	/** domainPage */
	public static final String proxyDomain = "/hb/do";
	/** talkMastDomain */
	public static final String domainPage = "http://127.0.0.1:8080";
	/** talkSlaveDomain */
	public static final String talkMastDomain = "http://127.0.0.1:8080";
	/** contactMastDomain */
	public static final String talkSlaveDomain = "http://127.0.0.1:8080";
	/** contactSlaveDomain */
	public static final String contactMastDomain = "http://127.0.0.1:8080";
	/** snsMastDomain */
	public static final String telecomCmwapdomain = "http://127.0.0.1:8080";
	/** snsSlaveDomain */
	public static final String snsMastDomain = "http://127.0.0.1:8080";
	/** snsDomainPage */
	public static final String snsSlaveDomain = "/sns/do";
	/** regMastDomain */
	public static final String runTimes = "http://127.0.0.1:8080";
	/** regSlaveDomain */
	public static final String regMastDomain = "http://127.0.0.1:8080";
	/** lottryRegister */
	public static final String smsDomainPage = "0";
	/** lottryLogin */
	public static final String lottryRegister = "0";
	/** field1 */
	public static final String lottryLogin = "";
}
