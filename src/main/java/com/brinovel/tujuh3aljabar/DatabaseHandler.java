/*
 * Keeps the login row that registration writes in an SQLite table on the device. addUser inserts
 * one row and resetTables deletes them all; each opens the writable database and closes it before
 * returning. The table is built the first time the file is opened, and email is UNIQUE, so the
 * same email can be stored only once.
 */
package com.brinovel.tujuh3aljabar;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local login table: the row of the student the server registered.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "android_api";
	private static final String TABLE_LOGIN = "login";

	public DatabaseHandler(Context context) {
		// With the version fixed at 1, onCreate runs only when the database file is new, and
		// onUpgrade is not called.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_LOGIN + " (id INTEGER PRIMARY KEY, name TEXT, email TEXT UNIQUE, uid TEXT, created_at TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	public void addUser(String name, String email, String uid, String created_at) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("email", email);
		values.put("uid", uid);
		values.put("created_at", created_at);
		SQLiteDatabase db = getWritableDatabase();
		// When the email is already stored, the UNIQUE column makes insert return -1 instead of
		// throwing, so no second row is added. id is filled with the next rowid.
		db.insert(TABLE_LOGIN, null, values);
		db.close();
	}

	/** Deletes every login row. */
	public void resetTables() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_LOGIN, null, null);
		db.close();
	}
}
