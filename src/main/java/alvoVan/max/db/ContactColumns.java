/*
 * Column names and SQL types for the HBCommonContact table, paired by array index; only id
 * autoincrements, two id columns are integers, the rest text.
 */
package alvoVan.max.db;

public class ContactColumns {
	/** Contacts表列定义 */
	public static final String[] columns = new String[] { "id", "contact_id",
			"raw_contact_id", "display_name", "number", "account", "field1",
			"field2", "field3", "field4", "field5" };
	/** Contacts表字段定义 */
	public static final String[] columnTypes = new String[] {
			"INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER", "INTEGER",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR" };
}
