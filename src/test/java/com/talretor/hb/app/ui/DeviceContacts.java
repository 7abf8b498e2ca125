package com.talretor.hb.app.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The device's contacts for a test: phone rows (number, name, contact id) served for ContactsContract. */
public class DeviceContacts extends ContentProvider {
	static final List<Object[]> ROWS = new ArrayList<Object[]>();

	/** Serves the given {name, number} pairs, one contact each. */
	public static void install(String[][] contacts) {
		ROWS.clear();
		for (String[] c : contacts) {
			int id = ROWS.size() + 1;
			ROWS.add(new Object[] { c[1], c[0], id, id });
		}
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		String[] columns = { "data1", "display_name", "contact_id", "raw_contact_id" };
		MatrixCursor cursor = new MatrixCursor(projection == null ? columns : projection);
		for (Object[] row : ROWS) {
			Object[] values = new Object[cursor.getColumnCount()];
			for (int i = 0; i < values.length; i++) {
				for (int j = 0; j < columns.length; j++) {
					if (columns[j].equals(cursor.getColumnName(i))) {
						values[i] = row[j];
					}
				}
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
