/*
 * Holds the student's local progress in one SQLite table, whose row 1 is seeded when the database
 * file is first created. The constructor opens the database once and keeps it in db. ambilBaris2
 * reads a row as a list, and the two update methods each overwrite three text columns through
 * update. close ends that connection, so it must come after the last read or update.
 */
package com.brinovel.tujuh3aljabar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The local student table. Row 1, the student on this device, exists from the table's creation.
 */
public class DatabaseManager2 {

	private static final String DB_NAME = "db_siswa";
	private static final String TABLE_NAME = "siswa";
	// In the order that ambilBaris2 returns them.
	private static final String[] COLUMNS = {"id", "nama", "activity", "email", "benar", "soal", "koin", "level", "jawaban", "bintang", "statuslulus"};

	private SQLiteDatabase db;

	public DatabaseManager2(Context context) {
		db = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY, nama TEXT, activity TEXT, email TEXT, benar TEXT, soal TEXT, koin TEXT, level TEXT, jawaban TEXT, bintang TEXT, statuslulus TEXT)");
				// Seeds row 1 with benar, soal and koin at "0", level at "1" and bintang at "0";
				// nama, activity, email, jawaban and statuslulus start empty.
				db.execSQL("INSERT INTO " + TABLE_NAME + " VALUES (?, '', '', '', ?, ?, ?, ?, '', ?, '')", new Object[] {1, "0", "0", "0", "1", "0"});
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Only version 1 exists.
			}
		}.getWritableDatabase();
	}

	/** The row's columns in order; all but the id as Strings. */
	public ArrayList<Object> ambilBaris2(long id) {
		ArrayList<Object> rowArray = new ArrayList<Object>();
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, "id = ?", new String[] {String.valueOf(id)}, null, null, null);
		// An id with no row leaves the list empty, so a caller that indexes into it gets an
		// IndexOutOfBoundsException.
		if (cursor.moveToFirst()) {
			// Only index 0 is read as a long, matching the INTEGER key. The other columns come
			// back as the stored text, so counters arrive as strings such as "0".
			rowArray.add(cursor.getLong(0));
			for (int i = 1; i < COLUMNS.length; i++) {
				rowArray.add(cursor.getString(i));
			}
		}
		cursor.close();
		return rowArray;
	}

	public void updatedijawaban(long id, String benar, String soal, String level) {
		update(id, "benar", benar, "soal", soal, "level", level);
	}

	public void updatekoinsoal(long id, String koin, String bintang, String statuslulus) {
		update(id, "koin", koin, "bintang", bintang, "statuslulus", statuslulus);
	}

	/** Sets the named columns of the row to the values that follow each name. */
	private void update(long id, String... values) {
		ContentValues row = new ContentValues();
		// Expects name, value pairs. updatedijawaban, for example, passes benar, soal and level,
		// each followed by its new text.
		for (int i = 0; i < values.length; i += 2) {
			row.put(values[i], values[i + 1]);
		}
		// An id with no row changes nothing.
		db.update(TABLE_NAME, row, "id = ?", new String[] {String.valueOf(id)});
	}

	public void close() {
		db.close();
	}
}
