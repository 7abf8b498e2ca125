package alvoVan.max.db;

public class SmsTable {
	/** HBSMS表列定义 */
	public static final String[] columns = new String[] { "id", "userid" };
	/** HBSMS表字段定义 */
	public static final String[] columnTypes = new String[] {
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR" };
}
