/*
 * Wraps DatabaseHelper with CRUD calls that scope two tables to the current device token from
 * AppConfig: HBSMS rows by a bound userid=? condition, HBUser rows by a userID condition written
 * into the clause text. update, delete2 and query add the condition, insert stamps userid only on
 * HBSMS, and other tables pass through unchanged. Every method except query catches exceptions,
 * prints them and returns a neutral value instead.
 */
package alvoVan.max.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import alvoVan.max.db.model.AppConfig;

public class DatabaseManager {

	/**
	 * Opens handbb.db or a named file; the database itself is opened on first use.
	 */
	private DatabaseHelper helper;

	public DatabaseManager() {
		this.helper = new DatabaseHelper(this);
	}

	public DatabaseManager(String dbFile) {
		this.helper = new DatabaseHelper(this, dbFile);
	}

	public int update(String tableName, ContentValues cv, String whereClause,
			String[] whereArgs) {
		int ret = 0;
		// Example: where id=? with args {5} becomes id=? and userid=? with args {5, token}. The
		// condition is appended without parentheses, so SQL applies AND before any OR the caller
		// wrote.
		if (tableName.equals("HBSMS")) {

			if (whereClause == null) {
				whereClause = "userid=?";
			} else {
				whereClause += " and userid=?";
			}
			if (whereArgs == null) {
				whereArgs = new String[] { AppConfig.getDeviceToken() };
			} else {
				// Copies into an array one longer so the token binds to the appended placeholder,
				// which is always last.
				String[] tempSelectionArgs = whereArgs;
				int length = tempSelectionArgs.length;
				whereArgs = new String[length + 1];
				for (int i = 0; i < length; i++) {
					whereArgs[i] = tempSelectionArgs[i];
				}
				whereArgs[length] = AppConfig.getDeviceToken();
			}
		}
		if (tableName.equals("HBUser")) {
			// The token is concatenated in double quotes rather than bound, so whereArgs is left
			// as given.
			if (whereClause == null) {
				whereClause = "userID= " + "\"" + AppConfig.getDeviceToken()
						+ "\"";
			} else {
				whereClause += " and userID= " + "\"" + AppConfig.getDeviceToken()
						+ "\""; 
			}
		}
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			ret = db.update(tableName, cv, whereClause, whereArgs);
		} catch (Exception e) {
			// A failure leaves ret at 0, the same value as matching no rows.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same scoping as update, applied to a delete; returns the rows removed, or 0 on failure.
	 */
	public int delete2(String tableName, String whereClause,
			String[] whereArgs) {
		int ret = 0;
		if (tableName.equals("HBSMS")) {

			if (whereClause == null) {
				whereClause = "userid=?";
			} else {
				whereClause += " and userid=?";
			}
			if (whereArgs == null) {
				whereArgs = new String[] { AppConfig.getDeviceToken() };
			} else {
				String[] tempSelectionArgs = whereArgs;
				int length = tempSelectionArgs.length;
				whereArgs = new String[length + 1];
				for (int i = 0; i < length; i++) {
					whereArgs[i] = tempSelectionArgs[i];
				}
				whereArgs[length] = AppConfig.getDeviceToken();
			}
		}
		if (tableName.equals("HBUser")) {
			if (whereClause == null) {
				whereClause = "userID= " + "\"" + AppConfig.getDeviceToken()
						+ "\"";
			} else {
				whereClause += " and userID= " + "\""
						+ AppConfig.getDeviceToken() + "\"";
			}
		}
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			ret = db.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public long insert(String tableName, ContentValues values) {
		// -1 is kept on failure, the same value SQLiteDatabase.insert returns on error.
		long ret = -1;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (tableName.equals("HBSMS")) {
				// Writes userid into the caller's ContentValues, so that object still carries it
				// after the call.
				values.put("userid", AppConfig.getDeviceToken());
				ret = db.insert(tableName, null, values);
			} else {
				ret = db.insert(tableName, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Runs the SQL as given with no device-token scoping, even on HBSMS or HBUser; returns null on
	 * failure, and the caller must close a returned cursor.
	 */
	public Cursor rawQuery2(String sql, String[] selectionArgs) {
		Cursor c = null;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			c = db.rawQuery(sql, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		// Unlike the other methods, nothing here is caught, so open or query errors reach the
		// caller.
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		if (table.equals("HBSMS")) {
			if (selection == null) {
				selection = "userid=?";
			} else {
				selection += " and userid=?";
			}
			if (selectionArgs == null) {
				selectionArgs = new String[] { AppConfig.getDeviceToken() };
			} else {
				String[] tempSelectionArgs = selectionArgs;
				int length = tempSelectionArgs.length;
				selectionArgs = new String[length + 1];
				for (int i = 0; i < length; i++) {
					selectionArgs[i] = tempSelectionArgs[i];
				}
				selectionArgs[length] = AppConfig.getDeviceToken();
			}
		}
		if (table.equals("HBUser")) {
			if (selection == null) {
				selection = "userID= " + "\"" + AppConfig.getDeviceToken()
						+ "\"";
			} else {
				selection += " and userID= " + "\""
						+ AppConfig.getDeviceToken() + "\"";
			}
		}
		cursor = db.query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy);
		return cursor;
	}

	/**
	 * True only if execSQL returned without throwing; the statement is run verbatim.
	 */
	public boolean execSql(String sql) {
		boolean ret = false;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(sql);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
