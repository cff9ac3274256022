/*
 * Drives JawabanActivity only through the local table of DatabaseManager2. row writes the inputs,
 * start runs the screen, and stored reads back the seven progress columns so each test can compare
 * them with a list.
 */
package com.brinovel.tujuh3aljabar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The practice result, from and into local row 1. */
public class JawabanActivityTest extends AppTest {

	static final String[] COLUMNS = {"benar", "soal", "koin", "level", "jawaban", "bintang", "statuslulus"};

	/** Writes row 1 as the test's input, in the order of COLUMNS. */
	static void row(String... values) {
		Context context = RuntimeEnvironment.getApplication();
		// Opening and closing DatabaseManager2 first ensures that the table and the seeded row 1
		// exist before the update below.
		new DatabaseManager2(context).close();
		ContentValues row = new ContentValues();
		for (int i = 0; i < values.length; i++) {
			row.put(COLUMNS[i], values[i]);
		}
		// Mode 0 is MODE_PRIVATE, and this opens the same database file that DatabaseManager2
		// uses.
		SQLiteDatabase db = context.openOrCreateDatabase("db_siswa", 0, null);
		db.update("siswa", row, "id = 1", null);
		db.close();
	}

	/** Row 1 after the screen ran, in the order of COLUMNS. */
	static List<Object> stored() {
		DatabaseManager2 dm2 = new DatabaseManager2(RuntimeEnvironment.getApplication());
		List<Object> row = dm2.ambilBaris2(1);
		dm2.close();
		// Indexes 4 to 10 of ambilBaris2's list are benar through statuslulus, the same order as
		// COLUMNS.
		return Arrays.asList(row.get(4), row.get(5), row.get(6), row.get(7), row.get(8), row.get(9), row.get(10));
	}

	@Test
	public void rightAnswerRaisesBenarSoalLevelAndSetsStatuslulus() {
		row("3", "4", "1", "3", "1", "0", "1");
		JawabanActivity activity = start(JawabanActivity.class);
		// With jawaban 1, benar goes from 3 to 4, soal from 4 to 5 and level from 3 to 4; koin,
		// jawaban, bintang and statuslulus keep their values.
		assertEquals(Arrays.asList("4", "5", "1", "4", "1", "0", "1"), stored());
		assertEquals(R.drawable.jawabanbenar, image(activity, R.id.gambarJawaban));
		// The text shows Benar 3 of 4, the counts from before the stored update.
		assertTrue(text(activity, R.id.lblName1).contains("Benar : 3 dari : 4 Soal, Nilai : 80 Skor : 240 Koin : 1 Level : 3"));
		assertEquals(R.drawable.blanjut, background(activity, R.id.tombolLanjut));
		assertEquals("DashboardActivity", click(activity, R.id.tombolLanjut));
		assertEquals("singkrondata", click(activity, R.id.tombolSelesai));
	}

	@Test
	public void bonusOnEveryFifthLevelAndNotPassedAboveTheMaximum() {
		row("0", "0", "4", "10", "1", "2", "1");
		start(JawabanActivity.class);
		// Going from level 10 to 11 raises koin from 4 to 6 and bintang from 2 to 3.
		assertEquals(Arrays.asList("1", "1", "6", "11", "1", "3", "1"), stored());

		row("0", "0", "4", "12", "1", "2", "1");
		start(JawabanActivity.class);
		// Going from level 12 to 13 adds no bonus, so koin and bintang stay at 4 and 2.
		assertEquals(Arrays.asList("1", "1", "4", "13", "1", "2", "1"), stored());

		row("0", "0", "4", "101", "1", "2", "1");
		start(JawabanActivity.class);
		// Above level 100, statuslulus, index 6 of the list, becomes "2".
		assertEquals("2", stored().get(6));
	}

	@Test
	public void wrongAnswerRaisesSoalOnly() {
		row("3", "4", "0", "3", "0", "0", "1");
		JawabanActivity activity = start(JawabanActivity.class);
		// With jawaban 0, only soal rises, from 4 to 5.
		assertEquals(Arrays.asList("3", "5", "0", "3", "0", "0", "1"), stored());
		assertEquals(R.drawable.jawabansalah, image(activity, R.id.gambarJawaban));
		assertTrue(text(activity, R.id.lblName1).contains("Benar : 3 dari : 4 Soal, Nilai : 75 Skor : 225"));
		assertNotEquals(R.drawable.blanjut, background(activity, R.id.tombolLanjut));
	}
}
