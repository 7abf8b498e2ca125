package alvoVan.max.db;

public class SmsTable {
	/** HBSMS表列定义 */
	public static final String[] columns = new String[] { "id", "userid",
			"address", "name", "date", "type", "msg_type", "body", "source", "isread" };
	/** HBSMS表字段定义 */
	public static final String[] columnTypes = new String[] {
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "TEXT", "TEXT", "INTEGER DEFAULT 0" };
}
