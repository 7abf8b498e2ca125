/*
 * Lists the six tables and, at the same index in each array, their columns, types and optional
 * default row, which DatabaseHelper iterates to create and seed the schema.
 */
package alvoVan.max.db;

/**
 * defaultRows has five entries and the seeding loop stops at its length, skipping nulls, so only
 * HBSystem gets a row.
 */
class TableRegistry {
	/** 表名定义 */
	public static final String[] tableNames = new String[] { "HBSystem",
			"HBUser", "HBSMS", "HBRecord", "HBCommonContact", "HBCXLL" };
	/** 表列定义 */
	public static final String[][] columnNames = new String[][] {
			SystemColumns.columns, UserColumns.columns, SmsTable.columns,
			RecordColumns.columns, ContactColumns.columns,
			CallLogColumns.columns };
	/** 表字段定义 */
	public static final String[][] columnTypes = new String[][] {
			SystemColumns.columnTypes, UserColumns.columnTypes,
			SmsTable.columnTypes, RecordColumns.columnTypes,
			ContactColumns.columnTypes, CallLogColumns.columnTypes };
	/** 默认表行 */
	public static final String[][] defaultRows = new String[][] {
			SystemColumns.defaults, null, null, null, null };
}
