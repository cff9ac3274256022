/*
 * Checks the coin top-up screen TambahKoin: its ad setup, the quota it shows, and the voucher
 * path, where only a code added to the server beforehand raises coins.
 */
package com.brinovel.tujuh3aljabar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import org.junit.Test;

public class TambahKoinTest extends AppTest {

	@Test
	public void voucherAddedByTestRaisesCoinsByTheQuota() {
		register("Budi");
		server.addVoucher("VC-77");
		TambahKoin activity = start(TambahKoin.class);
		assertTrue(StartAppSDK.initialized && StartAppAd.sliderShown);
		assertEquals(R.drawable.ic_launcher, StartAppAd.lastSplash.logo);
		// The quota comes from kuotatambahkoin, which is 10 for a new student.
		assertEquals("10 Koin", text(activity, R.id.kuota));
		// The voucher button gets the bvc background only when the server holds some voucher,
		// which is why addVoucher runs before start.
		assertEquals(R.drawable.bvc, background(activity, R.id.btnvc));

		type(activity, R.id.vkoin, "VC-77");
		assertEquals("RekapActivity", click(activity, R.id.btnvc));
		// The code is used up and adds the quota of 10, so koin goes from 10 to 20.
		assertTrue(text(start(RekapActivity.class), R.id.labelbintang).contains("Koin : 20"));
	}

	@Test
	public void unknownVoucherLeavesCoins() {
		register("Budi");
		TambahKoin activity = start(TambahKoin.class);
		// No voucher was added, so the button has no bvc background, and the same code is refused
		// and leaves koin at 10.
		assertNotEquals(R.drawable.bvc, background(activity, R.id.btnvc));
		type(activity, R.id.vkoin, "VC-77");
		assertEquals("RekapActivity", click(activity, R.id.btnvc));
		assertTrue(text(start(RekapActivity.class), R.id.labelbintang).contains("Koin : 10"));
		assertEquals("singkronturun", click(activity, R.id.tombolSelesai));
	}
}
