package alvoVan.max.db;

import android.content.ContentProvider;
import android.content.Context;

/**
 * handbb.db opened for MyContentProvider: the same tables and default row as DatabaseHelper.
 */
class SystemDatabaseHelper extends DatabaseHelper {

	SystemDatabaseHelper(ContentProvider provider, Context context) {
		super(context, null);
	}
}
