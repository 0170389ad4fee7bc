/*
 * Process-wide singleton around one SQLiteOpenHelper. Callers use getInstance(...).getDatabase(),
 * then save to cache a reply under its MD5 and get to read it back. Because md5 is the primary
 * key, each MD5 has at most one row.
 */
package app.battery.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps each looked-up MD5's raw lookup reply in SQLite, so an app already looked up is answered
 * from here instead of over the network.
 */
public class DataStore {
    private static DataStore instance;
    private final Database database;

    private DataStore(Context appContext) {
        database = new Database(appContext);
    }

    public static synchronized DataStore getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so an Activity passed in is never retained.
            instance = new DataStore(context.getApplicationContext());
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    public static class Database extends SQLiteOpenHelper {
        private static final String TABLE = "md5_reply";

        Database(Context context) {
            // Schema version 1 with an empty onUpgrade: raising the version without adding code
            // there leaves the existing table untouched.
            super(context, "md5_reply.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The PRIMARY KEY on md5 is what makes CONFLICT_REPLACE in save overwrite the row
            // instead of adding a second one.
            db.execSQL("CREATE TABLE " + TABLE + " (md5 TEXT PRIMARY KEY, json TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Stores the reply for this md5, replacing an older one.
         */
        public void save(String md5, String json) {
            ContentValues values = new ContentValues();
            values.put("md5", md5);
            values.put("json", json);
            getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        /**
         * The stored reply for this md5, or null if it was never saved.
         */
        public String get(String md5) {
            // The bound ? keeps the md5 out of the SQL text; moveToFirst is false when no row
            // matched, which yields null.
            Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, "md5 = ?",
                    new String[]{md5}, null, null, null);
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
    }
}
