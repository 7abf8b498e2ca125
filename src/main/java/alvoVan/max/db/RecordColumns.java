package alvoVan.max.db;

public class RecordColumns {
	/** HBRecord表列定义 */
	public static final String[] columns = new String[] { "id", "name",
			"phone", "address", "date", "status", "field1", "field2",
			"field3", "field4", "field5" };
	/** HBRecord表字段定义 */
	public static final String[] columnTypes = new String[] {
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "INTEGER", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR" };
}
