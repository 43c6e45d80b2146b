// Stand-in for the device's media store (authority "media"), which Robolectric does not provide:
// the video and image tables the app reads, inserts into, updates and deletes from, in an
// in-memory SQLite database. Used by the tests and the start.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] TABLES = {"video", "images"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Codes: 0/1 a whole table, 2/3 one row of it.
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI(MediaStore.AUTHORITY, "*/" + TABLES[i] + "/media", i);
            MATCHER.addURI(MediaStore.AUTHORITY, "*/" + TABLES[i] + "/media/#", i + 2);
        }
    }

    private SQLiteDatabase mDb;

    /** Registers a fresh, empty store with Robolectric's content resolver. */
    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        mDb = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    // Only these nine columns exist, so a query projecting another MediaStore
                    // column such as size throws here, while the platform's store supplies it.
                    db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " _data TEXT, title TEXT, _display_name TEXT, description TEXT,"
                            + " mime_type TEXT, date_added INTEGER, date_modified INTEGER,"
                            + " duration INTEGER)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    private int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown media uri " + uri);
        }
        return code;
    }

    /** A row uri narrows the selection to its id. */
    private String where(Uri uri, String selection) {
        if (match(uri) < 2) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mDb.query(TABLES[match(uri) % 2], projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDb.insert(TABLES[match(uri) % 2], null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Unlike insert and unlike the platform's store, delete sends no change notification.
        return mDb.delete(TABLES[match(uri) % 2], where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDb.update(TABLES[match(uri) % 2], values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, while the platform's media store returns the MIME type of a
        // table or row.
        return null;
    }
}
