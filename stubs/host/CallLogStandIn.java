/*
 * Stand-in for the platform's call-log provider (authority call_log, content://call_log/calls),
 * which Robolectric lacks. Small and SQLite-backed: insert, query and delete of calls (_id,
 * number, name, date, duration, type, new), honouring the selections and sort orders sent; its
 * cursors follow changes as the platform's do. Register it with {@link #register()}.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;

public class CallLogStandIn extends ContentProvider {
    private SQLiteDatabase db;

    public static CallLogStandIn register() {
        return Robolectric.setupContentProvider(CallLogStandIn.class, CallLog.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
                        + " date INTEGER, duration INTEGER, type INTEGER, new INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Cursor cursor = db.query("calls", projection, selection, args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CallLog.Calls.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("calls", null, values);
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = db.delete("calls", selection, args);
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // In this stub, update changes nothing and reports 0 rows, unlike the platform's call log,
        // which updates the matching calls.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
