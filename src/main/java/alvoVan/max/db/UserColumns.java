package alvoVan.max.db;

public class UserColumns {
	/** HBUser表列定义 */
	public static final String[] columns = new String[] { "id", "userID" };
	/** HBUser表字段定义 */
	public static final String[] columnTypes = new String[] {
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR" };
}
