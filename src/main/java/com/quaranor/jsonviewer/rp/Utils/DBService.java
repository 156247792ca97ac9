/*
 * Stores key and path pairs in one SQLite table of a version-1 database, for example favourite
 * file paths under "Favorite". Pairs are added, removed and looked up by exact key and path, and
 * get lists every path for a key as File objects.
 */
package com.quaranor.jsonviewer.rp.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.List;

/**
 * Paths kept under a key, such as the "Favorite" files, in a local SQLite database.
 */
public class DBService extends SQLiteOpenHelper {
    private static final String TABLE = "files";

    public DBService(Context context) {
        super(context, "jsonviewer.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so inserting the same pair twice
        // stores two rows.
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT NOT NULL, path TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertStarFiles(String key, String path) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("path", path);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteItem(String key, String path) {
        // Removes every row that matches both values, so any duplicates of a pair are removed
        // together.
        getWritableDatabase().delete(TABLE, "key = ? AND path = ?", new String[]{key, path});
    }

    /**
     * Whether the key holds the path.
     */
    public boolean queryItem(String key, String path) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "key = ? AND path = ?", new String[]{key, path}, null, null, null);
        try {
            // moveToFirst is true when at least one row matched; finally closes the cursor whether
            // the method returns or throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds the key's paths, as files, to the list.
     */
    public void get(String key, List<File> files) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"path"}, "key = ?", new String[]{key}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // The query has no ORDER BY, so rows come in database order. Duplicate rows add
                // the same file more than once, and the list is appended to, never cleared.
                files.add(new File(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
    }

    public void dispose() {
        close();
    }
}
