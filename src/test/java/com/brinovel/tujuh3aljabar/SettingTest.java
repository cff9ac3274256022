/*
 * Checks the Setting screen. Each button sends one change and reopens Setting, and a newly started
 * Setting must show the new value. Tukar must refuse without a star and turn one star into coins.
 */
package com.brinovel.tujuh3aljabar;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class SettingTest extends AppTest {

	@Test
	public void eachSettingButtonChangesWhatTheReopenedScreenShows() {
		register("Budi");
		int[][] buttons = {{R.id.Kuotakoin, R.id.label1}, {R.id.Pasangsoal, R.id.label2},
				{R.id.kuotatambahkoin, R.id.label3}, {R.id.Jumlahsoal, R.id.label4}, {R.id.Soalteman, R.id.label5}};
		String[] shown = {"Kuota Koin Harian : 15", "Pasang Soal acak dari 1 s.d. 60", "Kuota Tambah Koin : 15",
				"Jumlah Soal Lomba : 4", "Soal Teman dikurangi : 1"};
		for (int i = 0; i < buttons.length; i++) {
			assertEquals("Setting", click(start(Setting.class), buttons[i][0]));
			// A new student's values rise by 5, 10, 5, 1 and 1 from 10, 50, 10, 3 and 0, so one
			// press each gives 15, 60, 15, 4 and 1.
			assertEquals(shown[i], text(start(Setting.class), buttons[i][1]));
		}
		assertEquals("RekapActivity", click(start(Setting.class), R.id.tombolSelesai));
	}

	@Test
	public void tukarTurnsAStarIntoCoinsOnlyWhenThereIsOne() {
		Map<String, String> student = register("Budi");
		assertEquals("Setting", click(start(Setting.class), R.id.Tukar));
		Setting refused = start(Setting.class);
		// With no star the trade is refused, koin stays at 10, and labelinfo shows the refusal
		// text.
		assertEquals("Bintang : 0, Koin : 10", text(refused, R.id.label));
		assertEquals("Belum ada bintang untuk ditukar", text(refused, R.id.labelinfo));

		student.put("bintang", "1");
		// Clicks the still-open screen again after bintang was set to 1, so the trade goes through
		// and koin goes from 10 to 15.
		click(refused, R.id.Tukar);
		assertEquals("Bintang : 0, Koin : 15", text(start(Setting.class), R.id.label));
	}
}
