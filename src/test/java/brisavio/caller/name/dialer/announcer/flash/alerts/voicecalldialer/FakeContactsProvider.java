/*
 * Serves contact phone rows to the app's queries from an in-memory SQLite table. Tests fill it
 * through add before the contacts screen loads. query passes the projection, selection, arguments
 * and sort order straight to the single table, so the column names must match the ones the app
 * asks for. The write methods change nothing and return null or 0, and shutdown closes the
 * database.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's Contacts provider: phone rows in an in-memory SQLite table with the
 * columns ContactsActivity's query names, answering its projection, selection and sort order.
 */
public class FakeContactsProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lasts until shutdown closes it.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT,"
                + " photo_uri TEXT, starred INTEGER DEFAULT 0)");
        return true;
    }

    public FakeContactsProvider add(String name, String number, boolean starred) {
        ContentValues values = new ContentValues();
        // A null name is stored as NULL. photo_uri is never set, so it always reads as NULL.
        values.put("display_name", name);
        values.put("data1", number);
        values.put("starred", starred ? 1 : 0);
        db.insert("phones", null, values);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored, so every URI the app queries reads this same table.
        return db.query("phones", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public void shutdown() {
        db.close();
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
