package alvoVan.max.db.settings;

import com.talretor.hb.app.session.ServerConfig;

/**
 * Addresses of the statistics (batch) and QQ interfaces, taken from the HBSystem domains when first used.
 */
public class ServerSettings {
	public static String batchUrl = ServerConfig.getDefaultDomain();
	public static String qqPrimaryUrl = ServerConfig.getAccountDomain();
	public static String qqBackupUrl = ServerConfig.getAccountBackupDomain();
	public static String qqBaseUrl = ServerConfig.getDefaultPath();
}
