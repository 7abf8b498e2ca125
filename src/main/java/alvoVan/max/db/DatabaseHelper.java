/*
 * Opens the app's SQLite database at schema version 8 and builds every table from the parallel
 * arrays in TableRegistry, seeding rows where a default row is given. SQLiteOpenHelper calls
 * onCreate for a new file and onUpgrade when the stored version is older than 8. The upgrade keeps
 * only the stored user phone, in memory, then drops and recreates all tables.
 */
package alvoVan.max.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.talretor.hb.app.ui.HBMain;

import alvoVan.max.project.im.MaxApplication;

class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Owning manager, passed in by DatabaseManager's constructors.
	 */
	final DatabaseManager manager;

	/**
	 * Uses the application context, the default file handbb.db and version 8.
	 */
	public DatabaseHelper(DatabaseManager dbmanager) {
		super(MaxApplication.getInstance(), "handbb.db",
				null, 8);
		this.manager = dbmanager;
	}

	/**
	 * Same, with a caller-chosen file name, as DatabaseManager(String) uses.
	 */
	public DatabaseHelper(DatabaseManager dbmanager, String dbname) {
		super(MaxApplication.getInstance(), dbname, null, 8);
		this.manager = dbmanager;
	}

	/**
	 * Package-private; takes an explicit context instead of the application one.
	 */
	DatabaseHelper(Context context, DatabaseManager dbmanager) {
		super(context, "handbb.db", null, 8);
		this.manager = dbmanager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < TableRegistry.tableNames.length; i++) {
			String sql = "CREATE TABLE IF NOT EXISTS "
					+ TableRegistry.tableNames[i];
			sql += " (";
			for (int j = 0; j < TableRegistry.columnNames[i].length; j++) {
				sql += TableRegistry.columnNames[i][j] + " "
						+ TableRegistry.columnTypes[i][j];
				sql += ",";
			}
			// Drops the trailing comma, e.g. HBCXLL becomes CREATE TABLE IF NOT EXISTS HBCXLL (id
			// INTEGER PRIMARY KEY AUTOINCREMENT,date VARCHAR,content VARCHAR).
			sql = sql.substring(0, sql.length() - 1) + ")";
			db.execSQL(sql);
		}
		for (int i = 0; i < TableRegistry.defaultRows.length; i++) {
			if (TableRegistry.defaultRows[i] == null) {
				continue;
			}
			String sql = "INSERT INTO " + TableRegistry.tableNames[i];
			sql += " ("; 
			String values = "";
			// Starts at column 1 so SQLite assigns the autoincrement id; default values are
			// therefore bound from the column after id, one ? per value.
			for (int j = 1; j < TableRegistry.columnNames[i].length; j++) {
				sql += TableRegistry.columnNames[i][j] + ",";  
				values += "?,";//PreparedStatement,绑定变量
			}
			sql = sql.substring(0, sql.length() - 1) + ") VALUES("
					+ values.substring(0, values.length() - 1) + ")";
			// Values are bound rather than concatenated, so strings containing quotes or commas go
			// in unchanged.
			db.execSQL(sql, TableRegistry.defaultRows[i]);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		boolean sharedData = PreferenceManager.getDefaultSharedPreferences(
				MaxApplication.getInstance()).getBoolean(
						MaxApplication.getInstance().getPackageName(), false);
		// Skipped when the boolean preference keyed by the package name is true.
		if (!sharedData) {
			// Runs before the drop below so the phone survives in HBMain.userPhone; with several
			// rows the last one wins, and a null becomes an empty string.
			Cursor cursor = db.rawQuery("select * from HBSystem", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HBMain.userPhone = cursor.getString(cursor
							.getColumnIndex("userPhone")) == null ? ""
									: cursor.getString(cursor
											.getColumnIndex("userPhone"));

				}
				cursor.close();
			}
		}

		for (int i = 0; i < TableRegistry.tableNames.length; i++) {
			String sql = "DROP TABLE IF EXISTS " + TableRegistry.tableNames[i];
			db.execSQL(sql);
		}
		// Recreating reseeds HBSystem with its defaults, so every stored setting returns to its
		// initial value.
		onCreate(db);
	}
}
