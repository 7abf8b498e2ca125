/*
 * Column names and SQL types for the HBCXLL table, paired by array index.
 */
package alvoVan.max.db;

public class CallLogColumns {
	/** CXLL表列定义 */
	public static final String[] columns = new String[] { "id", "date",
			"content" };
	/** CXLL表字段定义 */
	public static final String[] columnTypes = new String[] {
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR" };
}
