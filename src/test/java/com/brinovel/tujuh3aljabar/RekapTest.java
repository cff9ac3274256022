/*
 * Checks the summary screen RekapActivity after a registration: what it shows for a new student,
 * how changed server values switch its images, the text it shares and where each button leads. A
 * test edits the map that register returns before calling start, because the screen reads the
 * values when it is created.
 */
package com.brinovel.tujuh3aljabar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Map;

import org.junit.Test;

public class RekapTest extends AppTest {

	@Test
	public void summaryShowsRecordPhotoAdAndActiveButtons() throws Exception {
		register("Budi");
		RekapActivity activity = start(RekapActivity.class);

		assertTrue(text(activity, R.id.labelbintang).contains("Bintang : 0, Koin : 10, Level : 1"));
		assertTrue(text(activity, R.id.lblName2).contains("Nama : Budi"));
		assertTrue(text(activity, R.id.lblName2).contains("Jumlah Soal Lomba : 3"));
		assertEquals(R.drawable.blanjut, background(activity, R.id.tombolLanjut));
		assertEquals(R.drawable.blomba, background(activity, R.id.tombolLomba));
		assertEquals(R.drawable.bkoin, background(activity, R.id.koin));
		// A new student has statuslulus 1, and the kelulusan view then has no background.
		assertEquals(0, background(activity, R.id.kelulusan));
		// The banner's request must list the emulator as a test device; the AdView here only keeps
		// the request it is given.
		assertTrue(((AdView) activity.findViewById(R.id.adView)).request.testDevices.contains(AdRequest.DEVICE_ID_EMULATOR));
		// The profile photo arrives in the background, so the test waits for it before checking.
		waitForImage(activity, R.id.profil);
		assertTrue(((ImageView) activity.findViewById(R.id.profil)).getDrawable() != null);
	}

	@Test
	public void notPassedShowsLulusImageAndPlainButtons() {
		Map<String, String> student = register("Budi");
		// Replaces the starting statuslulus 1 and statuskoingratis 2, which turns on the lulus
		// image and plain buttons.
		student.put("statuslulus", "2");
		student.put("statuskoingratis", "1");
		RekapActivity activity = start(RekapActivity.class);

		assertEquals(R.drawable.lulus, background(activity, R.id.kelulusan));
		assertNotEquals(R.drawable.blomba, background(activity, R.id.tombolLomba));
		assertNotEquals(R.drawable.bkoin, background(activity, R.id.koin));
	}

	@Test
	public void shareSendsNameNilaiAndSkor() {
		// A skor of 30 beside nilai 0 shows that the shared text takes each value from the server.
		register("Budi").put("skor", "30");
		RekapActivity activity = start(RekapActivity.class);
		activity.findViewById(R.id.tombolsosmed).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent is wrapped in a chooser and read back from EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Budi, Nilai 0, Skor 30"));
	}

	@Test
	public void buttonsAndBackOpenTheirScreens() {
		register("Budi");
		RekapActivity activity = start(RekapActivity.class);
		// opened removes each intent after reading it, so every assertion sees only the screen
		// that its own button started.
		assertEquals("ViewSiswaActivity", click(activity, R.id.daftarNilai));
		assertEquals("SplashBonus", click(activity, R.id.tombolTambahKoin));
		assertEquals("singkronturunlat", click(activity, R.id.tombolLanjut));
		assertEquals("UploadFoto", click(activity, R.id.GantiFoto));
		assertEquals("CabangActivity", click(activity, R.id.lokasicabang));
		assertEquals("SplashScreenActivity", click(activity, R.id.koin));
		assertEquals("Setting", click(activity, R.id.setting));
		assertEquals("Pralomba", click(activity, R.id.tombolLomba));
		activity.onBackPressed();
		// Back does not just close the screen; it starts Promo.
		assertEquals("Promo", opened(activity));
	}
}
