/*
 * Ignores the folder in a query, update or delete uri such as sms/inbox, so the folder adds no
 * filter and rows of every type match, where Android's SMS provider keeps only that folder's type;
 * an insert without a date or thread id also keeps them empty, where Android's provider fills them
 * in.
 */
package com.talmevio.wishsms2x.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's own stores, which Robolectric lacks, each backed by an SQLite database
 * in memory so that what is inserted can be read and updated. Register it once per authority with
 * Robolectric.setupContentProvider(PhoneStoreProvider.class, authority):
 * "sms" (content://sms[/folder][/id]; a folder on insert sets the type, e.g. outbox 4),
 * "mms-sms" (content://mms-sms/threadID?recipient=N gives that recipient's thread id, never 0),
 * "com.android.contacts" (data, data/phones, groups), "call_log" (calls), "icc" and "sim" (adn).
 */
public class PhoneStoreProvider extends ContentProvider {

	private static final List<String> SMS_FOLDERS = Arrays.asList("all", "inbox", "sent", "draft", "outbox", "failed", "queued");

	private static final String PHONE_TYPE = "vnd.android.cursor.item/phone_v2";

	private SQLiteDatabase database;

	@Override
	public boolean onCreate() {
		database = SQLiteDatabase.create(null);
		database.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, date INTEGER,"
				+ " read INTEGER, status INTEGER, type INTEGER, subject TEXT, body TEXT,"
				+ " reply_path_present INTEGER, service_center TEXT)");
		database.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, recipient TEXT)");
		database.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT,"
				+ " data1 TEXT, display_name TEXT)");
		database.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, title TEXT, account_name TEXT)");
		database.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER)");
		database.execSQL("CREATE TABLE icc (_id INTEGER PRIMARY KEY, name TEXT, number TEXT)");
		database.execSQL("CREATE TABLE sim (_id INTEGER PRIMARY KEY, name TEXT, number TEXT)");
		return true;
	}

	private static String table(Uri uri) {
		String authority = uri.getAuthority();
		if ("com.android.contacts".equals(authority)) {
			return uri.getPathSegments().get(0);
		}
		return "call_log".equals(authority) ? "calls" : authority;
	}

	/**
	 * The row id a uri ends with, or null when its last segment is no number.
	 */
	private static String rowId(Uri uri) {
		String last = uri.getLastPathSegment();
		return last != null && last.matches("\\d+") ? last : null;
	}

	private static String where(Uri uri, String selection) {
		String clause = null;
		if (rowId(uri) != null) {
			clause = "_id = " + rowId(uri);
		} else if (uri.getPath().endsWith("data/phones")) {
			clause = "mimetype = '" + PHONE_TYPE + "'";
		}
		if (clause == null) {
			return selection;
		}
		return selection == null ? clause : "(" + selection + ") AND " + clause;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if ("mms-sms".equals(uri.getAuthority())) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { threadId(uri.getQueryParameter("recipient")) });
			return cursor;
		}
		return database.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	private long threadId(String recipient) {
		Cursor cursor = database.query("threads", new String[] { "_id" }, "recipient = ?", new String[] { recipient },
				null, null, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("recipient", recipient);
		return database.insert("threads", null, values);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		String table = table(uri);
		if ("sms".equals(table) && SMS_FOLDERS.contains(uri.getLastPathSegment())) {
			row.put("type", SMS_FOLDERS.indexOf(uri.getLastPathSegment()));
		} else if ("data".equals(table) && uri.getPath().endsWith("data/phones")) {
			row.put("mimetype", PHONE_TYPE);
		}
		long id = database.insert(table, null, row);
		return id == -1 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return database.update(table(uri), values, where(uri, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return database.delete(table(uri), where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Android's SMS and contacts providers return a MIME type here; this stub gives null.
		return null;
	}
}
