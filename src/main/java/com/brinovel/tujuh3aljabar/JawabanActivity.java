/*
 * Shows the outcome of one practice answer held in the local database and moves the stored
 * progress forward. onCreate reads row 1 through DatabaseManager2 and parses its counters. It then
 * picks the correct or wrong picture from the jawaban flag, computes a percentage and a score,
 * writes the new counters back and closes the database. The two buttons then leave for
 * singkrondata or DashboardActivity. The row is read once, before any write, so every check below
 * uses the values from before this answer.
 */
package com.brinovel.tujuh3aljabar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class JawabanActivity extends Activity {
		
		/**
		 * Doubled in onCreate to give the level limit for the pass status: with 50, levels up to
		 * 100 count as passed.
		 */
		int maximum = 50;

		ImageView gambarJawaban;
		Button tombolLanjut,tombolSelesai;
		TextView lblName1,tekskoin;
		DatabaseManager2 dm2;

		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
	        setContentView(R.layout.jawaban);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
	
	        TextView lblName1 = (TextView) findViewById(R.id.lblName1);	
	        TextView tekskoin = (TextView) findViewById(R.id.tekskoin);	
	        ImageView gambarJawaban = (ImageView) findViewById(R.id.gambarJawaban);
	        tombolLanjut = (Button) findViewById(R.id.tombolLanjut);
	        tombolSelesai = (Button) findViewById(R.id.tombolSelesai);

	        dm2 = new DatabaseManager2(this);
			String activity="",benar="",soal="",koin="",level="",jawaban="",bintang="",statuslulus="";
			String idsiswa="1";
			try {
				// The row id is fixed at 1, and the indexes below (2 and 4 to 10) decide which
				// column feeds each value.
				ArrayList<Object> rowArray = dm2.ambilBaris2(Long.parseLong(idsiswa));
				 
				activity = (String) rowArray.get(2);
				benar = (String) rowArray.get(4);
				soal = (String) rowArray.get(5);
				koin = (String) rowArray.get(6);
				level = (String) rowArray.get(7);
				jawaban = (String) rowArray.get(8);
				bintang = (String) rowArray.get(9);
				statuslulus = (String) rowArray.get(10);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Log.e("eror db", e.toString());
				Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
						.show();
			}
	
		// Defaults kept when a column is empty or not a number: no correct answers, one question,
		// level one, and no coins or stars.
		int benar1 = 0;
		int soal1 = 1;
		int level1 = 1;
		int koin1 = 0;
		int bintang1 = 0;
		
		 try {
			koin1 = Integer.parseInt(koin);
		} catch (NumberFormatException nfe) {
				System.out.println("Could not parse " + nfe);
		}
		 
		 try {
			 benar1 = Integer.parseInt(benar);
		 } catch (NumberFormatException nfe) {
			 System.out.println("Could not parse " + nfe);
		 }
		
		 try {
			 soal1 = Integer.parseInt(soal);
		 } catch (NumberFormatException nfe) {
			 System.out.println("Could not parse " + nfe);
		 }
		 
		 try {
			  level1 = Integer.parseInt(level);
		 } catch (NumberFormatException nfe) {
			  System.out.println("Could not parse " + nfe);
		 }
		 
		 try {
			koin1 = Integer.parseInt(koin);
		} catch (NumberFormatException nfe) {
				System.out.println("Could not parse " + nfe);
		} 
		 
		 try {
				bintang1 = Integer.parseInt(bintang);
		 } catch (NumberFormatException nfe) {
				System.out.println("Could not parse " + nfe);
		 } 
		 
	
		 // Counters after this answer; the raised correct count is only stored in the
		 // correct-answer branch.
		 int benarhasil1 = benar1 +1;
		 int soalhasil1 =  soal1 +1;
		 int levelhasil1 = level1 +1;
		 
		 String benarhasil = String.valueOf(benarhasil1);
		 String soalhasil = String.valueOf(soalhasil1);
		 String levelhasil = String.valueOf(levelhasil1);

		 
		 if (jawaban.equals("1")) {
			 Resources res = this.getResources();
			 Drawable drawable = res.getDrawable( R.drawable.jawabanbenar );
			 gambarJawaban.setImageDrawable(drawable);
			  
			 // This counts the current answer: with 3 correct of 4 before, 4/5*100 gives 80, and
			 // the score NA is the old correct count times that, 3*80 = 240.
			 double skor = ((double) benarhasil1 / soalhasil1) * 100.00; 
			 double NA = benar1 * skor;
			 
			 int skor1 = (int) skor;
			 int NA1 = (int) NA; 
						 
			  int koinhasil = 0;
			  int bintang2 = 0;
			  
			  // bonus on every fifth level
			  if (level1 > 4 ) {
				  // level1/5 is integer division and level1 is above 4, so hit is at least 1.
				  // logics is exactly 1 only when level1 is a multiple of 5. Level 10 gives hit 2
				  // and 10/10 = 1, adding 2 coins and 1 star, while level 12 gives 12/10 = 1.2 and
				  // keeps the totals.
				  int hit = Math.round(level1/5);
				  double logics = level1 / ((double)hit*5); 
				  if (logics == 1) {
					  koinhasil = koin1 + 2;
					  bintang2 = bintang1 + 1;
					  Toast.makeText(JawabanActivity.this, " Bonus 2 Koin + 1 bintang di Level "+level , Toast.LENGTH_LONG).show();
				  }
				  else {
					koinhasil = koin1;
					bintang2 = bintang1;
				  }
			  }
			  else {
				koinhasil = koin1;
				bintang2 = bintang1;
			  }
			 
			 // The text shows the stored values from before this answer, HTML-escaped, while the
			 // percentage and the score include the answer.
			 lblName1.setText(Html.fromHtml("<b>"
					 +" <center> Benar : " + teks(benar) + " dari : " + soal1 
					 + " Soal, Nilai : "+skor1
					 + " Skor : " +NA1 					   
					 +" Koin : "+teks(koin)
					 +" Level : "+teks(level)+""
					 + "</center>"
					 + " </b>"));
			 // Stores the correct, question and level counts for row 1, each raised by one.
			 dm2.updatedijawaban(1, benarhasil, soalhasil,levelhasil);
			 String koinhasil1 = String.valueOf(koinhasil);
			 String bintang3 = String.valueOf(bintang2);
			 
			// Pass status is judged on the level before the increment: 100 or lower gives "1",
			// anything higher gives "2".
			int maks = maximum * 2;
			boolean lulus = false;
			if (level1 <= maks) {
				lulus = true;
			}
			 String statuslulus1 = "";
			
			if (lulus) {
				statuslulus1 = "1";
			}
			else {
				statuslulus1 = "2";
			}
			 
			 // The database is closed only after both updates; each branch closes it itself.
			 dm2.updatekoinsoal(1, koinhasil1, bintang3,statuslulus1);
			 dm2.close(); 
		 }
		 else {
			 Resources res = this.getResources();
			 Drawable drawable = res.getDrawable( R.drawable.jawabansalah );
			 gambarJawaban.setImageDrawable(drawable);
			 
			  // A wrong answer uses the old counts, so 3 correct of 4 gives 75 and a score of 3*75
			  // = 225. With soal1 at 0 the double division gives NaN or Infinity, which the int
			  // casts turn into 0 or Integer.MAX_VALUE.
			  double skor = ((double)benar1 / soal1) * 100.00; 
			  double NA = benar1 * skor;
			 
			  int skor1 = (int) skor;
			  int NA1 = (int) NA; 
			 
			  lblName1.setText(Html.fromHtml("<b>"
					   +" <center> Benar : " + teks(benar) + " dari : " + soal1 
					   + " Soal, Nilai : "+skor1
					   + " Skor : " +NA1 					   
					   +" Koin : "+teks(koin)
					   +" Level : "+teks(level)+""
					   + "</center>"
					   + " </b>"));
			  // Only the question count advances; the correct count and the level are written back
			  // unchanged.
			  dm2.updatedijawaban(1, benar, soalhasil,level);
			  dm2.close();
		}
		 
		 // Uses koin1 and the statuslulus read before this answer's updates, not the pass status
		 // just computed.
		 if (koin1 != 0) {
				if (statuslulus.equals("1")) {
					tombolLanjut.setBackgroundResource(R.drawable.blanjut);
				}	
			 }		 

        // Both buttons finish this screen after starting their target, with CLEAR_TOP set on the
        // intent.
        tombolSelesai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

					Intent selesai = new Intent(getApplicationContext(),singkrondata.class);
					selesai.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(selesai);
					finish();
			}
		});		
		
			   
		tombolLanjut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

					// Dashboard Form
					Intent dashboard = new Intent(getApplicationContext(),DashboardActivity.class);
					dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(dashboard);
					finish();
			}
		});
	}

		/**
		 * String.valueOf turns null into the text "null". htmlEncode then escapes characters such
		 * as < and &, so stored values cannot add markup to Html.fromHtml.
		 */
		private static String teks(String s) {
			return TextUtils.htmlEncode(String.valueOf(s));
		}
}
