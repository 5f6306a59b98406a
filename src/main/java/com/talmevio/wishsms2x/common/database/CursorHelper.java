/*
 * Static helpers that look up the column index by name on every call and read it from the current
 * row, so the cursor must already be on a row. Only the string reader replaces a NULL, with "".
 */
package com.talmevio.wishsms2x.common.database;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by column name. A name the cursor does not hold
 * throws IllegalArgumentException.
 */
public class CursorHelper {

    /**
     * The constructor is private, so the class holds only static methods and has no instances.
     */
    private CursorHelper() {
    }

    /**
     * Returns "" for an SQL NULL.
     */
    public static String getStringColumn(Cursor cursor, String columnName) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
        return value == null ? "" : value;
    }

    /**
     * An SQL NULL reads as 0.
     */
    public static long getLongColumn(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * An SQL NULL reads as 0.
     */
    public static int getIntColumn(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }
}
