/*
 * Stand-in for the platform's contacts provider (authority com.android.contacts), which
 * Robolectric lacks. Small and SQLite-backed, it answers what the app asks of it: contacts
 * (_id, display_name, sort_key, has_phone_number, starred), phones (data/phones: contact_id, data1
 * and the contact's columns), phone lookup (phone_lookup/<number>: _id, display_name, number) and
 * the update of a contact's starred flag, honouring the selections and sort orders sent. Contacts
 * and phones are inserted through contacts and data/phones; sort_key is made from the name as the
 * platform does for Chinese (pinyin before each Han character, e.g. "ZHANG 张 SAN 三").
 * Register it with {@link #register()}.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.robolectric.Robolectric;

public class ContactsStandIn extends ContentProvider {
    private static final int CONTACTS = 1, PHONES = 2, LOOKUP = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] TABLES = {null, "v_contacts", "v_phones", "v_lookup"};
    /** Robolectric delivers a change only to observers of that URI or above it (the platform
     *  also reaches those below the authority), so changes are announced on the URIs apps watch. */
    private static final Uri[] NOTIFIED = {ContactsContract.AUTHORITY_URI,
            ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI};

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", LOOKUP);
    }

    private SQLiteDatabase db;

    public static ContactsStandIn register() {
        return Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                        + " sort_key TEXT, starred INTEGER NOT NULL DEFAULT 0)");
                d.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)");
                d.execSQL("CREATE VIEW v_contacts AS SELECT c.*, EXISTS (SELECT 1 FROM phones p"
                        + " WHERE p.contact_id = c._id) AS has_phone_number FROM contacts c");
                d.execSQL("CREATE VIEW v_phones AS SELECT p._id, p.contact_id, p.data1, c.display_name,"
                        + " c.sort_key, c.starred FROM phones p JOIN contacts c ON c._id = p.contact_id");
                d.execSQL("CREATE VIEW v_lookup AS SELECT c._id, c.display_name, p.data1 AS number"
                        + " FROM phones p JOIN contacts c ON c._id = p.contact_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == LOOKUP) {
            // The number must equal the stored one exactly, unlike the platform's phone lookup,
            // which compares numbers loosely.
            selection = "number = ?";
            args = new String[] {uri.getLastPathSegment()};
        }
        return db.query(TABLES[match], projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values = new ContentValues(values);
        String table = "phones";
        if (MATCHER.match(uri) == CONTACTS) {
            table = "contacts";
            values.put("sort_key", sortKey(values.getAsString("display_name")));
        }
        long id = db.insert(table, null, values);
        changed();
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = db.update("contacts", values, selection, args);
        changed();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // In this stub, delete removes nothing and reports 0 rows, unlike the platform's contacts
        // provider, which deletes the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void changed() {
        for (Uri uri : NOTIFIED) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    static String sortKey(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder key = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // not a Han character: kept as it is
            }
            key.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c)
                    : (key.length() > 0 ? " " : "") + pinyin[0] + " " + c);
        }
        return key.toString();
    }
}
