/*
 * Exposes the HBSystem table read-only through content URIs under authority
 * com.talretor.hb.app.userInfo. The static block maps the table path to code 1 and table/number to
 * code 2, and query and getType branch on that code. onCreate only constructs a
 * SystemDatabaseHelper, whose readable database each query requests. insert, update and delete
 * change nothing and report null or 0.
 */
package alvoVan.max.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

public class MyContentProvider extends ContentProvider
{

    /**
     * match returns -1 for any unregistered URI, which reaches the default branches that throw.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);
    private SQLiteOpenHelper helper;

    public MyContentProvider()
    {
    }

    public int delete(Uri uri, String s, String as[])
    {
        return 0;
    }

    public String getType(Uri uri)
    {
        String s;
        switch (uriMatcher.match(uri))
        {
        default:
            throw new IllegalArgumentException("Unknown URL");

        case 1: // '\001'
            s = "vnd.android.cursor.dir/HBSystem";
            break;

        case 2: // '\002'
            s = "vnd.android.cursor.item/HBSystem";
            break;
        }
        return s;
    }

    public Uri insert(Uri uri, ContentValues contentvalues)
    {
        return null;
    }

    public boolean onCreate()
    {
        helper = new SystemDatabaseHelper(this, getContext());
        return true;
    }

    public Cursor query(Uri uri, String as[], String s, String as1[], String s1)
    {
        SQLiteQueryBuilder sqlitequerybuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri))
        {
        default:
            throw new IllegalArgumentException("Unknown URL " + uri);

        case 1: // '\001'
            sqlitequerybuilder.setTables("HBSystem");
            break;

        case 2: // '\002'
            sqlitequerybuilder.setTables("HBSystem");
            sqlitequerybuilder.appendWhere("_id=");
            // Path segment 1 is the numeric id, e.g. .../HBSystem/3 adds _id=3, ANDed with any
            // selection the caller passes.
            sqlitequerybuilder.appendWhere((CharSequence)uri.getPathSegments().get(1));
            break;
        }
        Cursor cursor = sqlitequerybuilder.query(helper.getReadableDatabase(), as, s, as1, null, null, s1);
        if (cursor == null)
        {
            Log.e("MyContentProvider", "HBSystem.query: failed");
        } else
        {
            // Lets observers registered on this URI be told when it is marked changed.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    public int update(Uri uri, ContentValues contentvalues, String s, String as[])
    {
        return 0;
    }

    /**
     * Runs at class load, so both patterns exist before any provider method matches.
     */
    static 
    {
        uriMatcher.addURI("com.talretor.hb.app.userInfo", "HBSystem", 1);
        uriMatcher.addURI("com.talretor.hb.app.userInfo", "HBSystem/#", 2);
    }
}
