package alvoVan.max.db.records;

public class AccountConfig {
	/** The version code the requests send as vc (AppConfig.getUserAccount). */
	public static final String defaultAccount = "1";
}
