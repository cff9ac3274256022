/*
 * Checks the contest screens against the server's stored progress: Pralomba's summary, one right
 * answer on Lomba and its result on JawabanLomba, and three wrong answers that use up the contest
 * questions. Each step opens a fresh screen with start, so every screen reloads its values from
 * the server rather than from the previous activity.
 */
package com.brinovel.tujuh3aljabar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContestTest extends AppTest {

	@Test
	public void pralombaShowsContestValuesAndPhoto() {
		register("Budi");
		Pralomba activity = start(Pralomba.class);
		assertEquals("Bintang : 0, Koin : 10, Level : 1", text(activity, R.id.labelbintang));
		assertTrue(text(activity, R.id.lblName2).matches("Nama : Budi\\s+Koin : 0\\s+Jumlah Soal : 3\\s*"));
		assertNotNull(((ImageView) activity.findViewById(R.id.profil)).getDrawable());
		assertEquals("Lomba", click(activity, R.id.tombolLomba));
		assertEquals("RekapActivity", click(activity, R.id.tombolLanjut));
	}

	@Test
	public void rightAnswerShowsRightImageAndCoinBonus() {
		register("Budi");
		Lomba question = start(Lomba.class);
		assertEquals(R.drawable.soal1, image(question, R.id.gambarSoal));
		assertEquals("JawabanLomba", click(question, R.id.tombolB));

		JawabanLomba result = start(JawabanLomba.class);
		assertEquals(R.drawable.jawabanbenar, image(result, R.id.gambarJawaban));
		// A new student has koin 10 and three contest questions. B is the key for soal1, so koin
		// becomes 11, two questions remain, and nilai is skor 10 times benar 1, which is 10.
		assertTrue(text(result, R.id.lblName1).contains("Nilai : 10 Koin : 11 Level : 1 Sisa Soal : 2"));
		assertEquals("Jawaban benar, bonus 1 Koin. Koin Lomba : 1", text(result, R.id.tekskoin));
		assertEquals(text(result, R.id.tekskoin), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bsisa, background(result, R.id.tombolLanjut));
		assertEquals("Lomba", click(result, R.id.tombolLanjut));
		assertEquals("singkronturun", click(result, R.id.tombolSelesai));
	}

	@Test
	public void wrongAnswersShowWrongImageUntilNoQuestionRemains() {
		register("Budi");
		for (int i = 0; i < 3; i++) {
			// Each pass opens the question again and answers E, which matches none of the three
			// keys, so the questions left go from 3 to 0 while koin stays at 10.
			click(start(Lomba.class), R.id.tombolE);
		}
		JawabanLomba result = start(JawabanLomba.class);
		assertEquals(R.drawable.jawabansalah, image(result, R.id.gambarJawaban));
		assertEquals("", text(result, R.id.tekskoin));
		assertTrue(text(result, R.id.lblName1).contains("Nilai : 0 Koin : 10 Level : 1 Sisa Soal : 0"));
		// With no question left, the continue button no longer has the bsisa background.
		assertNotEquals(R.drawable.bsisa, background(result, R.id.tombolLanjut));
	}
}
