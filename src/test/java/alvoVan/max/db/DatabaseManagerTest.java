package alvoVan.max.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	@Test
	public void createsHandbbWithDefaultSystemRow() {
		Cursor cursor = new DatabaseManager().query("HBSystem", null, null, null, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("608360000", cursor.getString(cursor.getColumnIndex("VERSION")));
		assertEquals("127.0.0.1", cursor.getString(cursor.getColumnIndex("voipAddress")));
		assertEquals("1", cursor.getString(cursor.getColumnIndex("voipFlag")));
		cursor.close();
	}

	/** The defaults are filled by position: each server column gets a local URL, each page column a path. */
	@Test
	public void systemDefaultsLandInTheirColumns() {
		Cursor cursor = new DatabaseManager().query("HBSystem", null, null, null, null, null, null);
		cursor.moveToFirst();
		for (String column : SystemColumns.columns) {
			String value = cursor.getString(cursor.getColumnIndex(column));
			assertFalse(column, value.contains("10.0.0.") || value.contains("203.0.113."));
			if (column.endsWith("MastDomain") || column.endsWith("SlaveDomain")) {
				assertTrue(column + "=" + value, value.startsWith("http://127.0.0.1:"));
			}
			if (column.endsWith("DomainPage") || column.equals("domainPage")) {
				assertTrue(column + "=" + value, value.startsWith("/"));
			}
		}
		assertEquals("0", cursor.getString(cursor.getColumnIndex("runTimes")));
		cursor.close();
	}
}
