/*
 * Builds the recap screen for the signed-in user. onCreate takes the email from
 * UserSessionManager, asks UserFunctions.soalUser for that user's record as JSON, and writes name,
 * score, coins, quotas and contest figures into three labels. Coin count, pass status and
 * remaining contest questions decide which buttons get highlighted drawables. Each button starts
 * another activity and finishes this one, and Back goes to Promo. The profile picture is fetched
 * in the background by DownloadImageTask, and an ad banner is requested last.
 */
package com.brinovel.tujuh3aljabar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RekapActivity extends Activity {
	UserFunctions userFunctions;
	Button daftarNilai, tombolLanjut;
	Button setting, tombolTambahKoin, lokasicabang, lomba;
	Button GantiFoto;
	ImageView imageprofil, kelulusan;
	Button tombolprofil, tombolbonus;
	TextView labelbintang;
	UserSessionManager session;
	TextView labelemail; 
	ImageView gambarJawaban;
	private Bitmap loadedImage;
	TextView lblName2; 
	private AdView mAdView; 
	String imageHttpAddress;
	private long loadInterval = 3600000; // 3600000 = 1 Hours
	private long lastLoadTime = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.rekap);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	final TextView lblName2 = (TextView) findViewById(R.id.lblName2);
	final TextView labelemail = (TextView) findViewById(R.id.labelemail);
	final TextView labelbintang = (TextView) findViewById(R.id.labelbintang);
	
	tombolLanjut = (Button) findViewById(R.id.tombolLanjut);
	tombolTambahKoin = (Button) findViewById(R.id.tombolTambahKoin);
	daftarNilai = (Button) findViewById(R.id.daftarNilai);
	setting = (Button) findViewById(R.id.setting);
	lomba = (Button) findViewById(R.id.tombolLomba);
	GantiFoto = (Button) findViewById(R.id.GantiFoto);
	lokasicabang = (Button) findViewById(R.id.lokasicabang);
	tombolbonus = (Button) findViewById(R.id.koin);
	
	UserFunctions userFunction = new UserFunctions();
	session = new UserSessionManager(getApplicationContext());
	HashMap<String, String> user2 = session.getUserDetails();
	String email = user2.get("email");
	// soalUser is called directly in onCreate, so the screen is filled only after it returns, and
	// every later step reads from this one json object.
	JSONObject json = userFunction.soalUser(email);
	// Every value starts as an empty string, so the labels below still render, with blanks, when a
	// key is missing.
	String nilai = "", koin = "", level = "";
	String soal = "", benar = "", skor = "", profil = "";
	String nama = "", statuskoingratis = "", bintang = "";
	String kuotakoin = "", sisasoallomba = "", soalacak = "";
	String soaldef = "", soalatt = "", siswaatt = "", menang = "",statuslulus = "";
	String kuotatambahkoin = "";
	
	// getString throws on the first absent key. Keys read before it keep their values and all
	// later ones stay empty. For example, with no "bintang" key, nama through statuskoingratis are
	// set but bintang onward remain unset.
	try {
		nama = json.getString("name");
		nilai = json.getString("nilai");
		koin = json.getString("koin");
		level = json.getString("level");
		soal = json.getString("soal");
		benar = json.getString("benar");
		skor = json.getString("skor");
		profil = json.getString("profil");
		statuskoingratis = json.getString("statuskoingratis");
		bintang = json.getString("bintang");
		kuotakoin = json.getString("kuotakoin");
		sisasoallomba = json.getString("sisasoallomba");
		soalacak = json.getString("soalacak");
		soaldef = json.getString("soaldef");
		soalatt = json.getString("soalatt");
		siswaatt = json.getString("siswaatt");
		menang = json.getString("menang");
		kuotatambahkoin = json.getString("kuotatambahkoin");
		statuslulus = json.getString("statuslulus");
	} catch (JSONException e1) {
		e1.printStackTrace();
	}
	labelemail.setText(Html.fromHtml("<b>ID : " + email));
	labelbintang.setText(Html.fromHtml("<b>Bintang : " + bintang + ", Koin : " + koin + ", Level : " + level));
	// skor appears twice: once as the per-question value and once as the multiplier in "skor x
	// benar = nilai". The product shown is the server's nilai, not something computed here.
	lblName2.setText(Html.fromHtml("<b>Nama : " + nama +  "<br>  Benar : " + benar + " dari  "+ soal + " Soal" + "  --> Nilai : " + skor + "<br> Skor Total : " + skor +" x "+ benar +" = "+ nilai + "<br> Pasang Soal acak dari 1 s.d. " +  soalacak + "<br> Jumlah Soal Lomba : " + soaldef + ", Soal Teman dikurangi : " + soalatt + "<br> Kuota Koin Harian : " + kuotakoin + ", Kuota Tambah koin : " + kuotatambahkoin + "<br> Dikerjakan oleh : " + siswaatt + ", " + menang +"</b>"));

	// parse the received values to integers
	int koin1 = 0;
	// An empty or non-numeric koin, such as after the JSON failure above, leaves koin1 at 0, so no
	// highlight is applied below.
	try {
	    koin1 = Integer.parseInt(koin);
	} catch(NumberFormatException nfe) {
		System.out.println("Could not parse " + nfe);
	}
	
	int sisasoallomba1 = 0;
	try {
		sisasoallomba1 = Integer.parseInt(sisasoallomba);
	} catch(NumberFormatException nfe) {
		System.out.println("Could not parse " + nfe);
	}
	
	// Highlighting needs at least one coin. With coins, a pass status of "1" lights the continue
	// button, and also the contest button when contest questions remain. Any other status sets the
	// kelulusan image instead. Example: koin "3", statuslulus "1", sisasoallomba "0" lights only
	// tombolLanjut.
	if (koin1>=1) {	
		if (statuslulus.equals("1")) {
			tombolLanjut.setBackgroundResource(R.drawable.blanjut);
			if (sisasoallomba1>0) {
				lomba.setBackgroundResource(R.drawable.blomba);
			}
		} else {
			// kelulusan is looked up only on this branch, so the field stays null elsewhere in the
			// activity.
			kelulusan = (ImageView) findViewById(R.id.kelulusan);
			kelulusan.setBackgroundResource(R.drawable.lulus);
		}
	}
	
	// A free-coin status of "2" swaps in the highlighted bonus-button drawable; any other value
	// keeps the layout's default.
	if (statuskoingratis.equals("2")) {
		tombolbonus.setBackgroundResource(R.drawable.bkoin);
	}
	
	 // Built once here and captured by the share listener, so the shared text reflects the values
	 // loaded in this onCreate.
	 final String isishare=nama +", Nilai "+nilai +", Skor "+ skor +", Buktikan Kamu bisa di " + "https://play.google.com/store/apps/details?id=com.brinovel.tujuh3aljabar";
	 Button tshare = (Button) findViewById(R.id.tombolsosmed);
	tshare.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// ACTION_SEND with text/plain lets the chooser offer any app that accepts shared text.
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			 sharingIntent.setType("text/plain");
		       sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Demo Academy");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, isishare);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}
	});

	// Every navigation listener below follows one pattern. CLEAR_TOP removes activities above the
	// target if it is already in the task, and finish() drops this screen, so Back from the target
	// does not return here.
	daftarNilai.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent dftrnilai = new Intent(getApplicationContext(),ViewSiswaActivity.class);
			dftrnilai.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(dftrnilai);
			finish();
		}
	});
	
	tombolTambahKoin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent tmbkoin = new Intent(getApplicationContext(),SplashBonus.class);
				tmbkoin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tmbkoin);
				finish();
			}
		});
	tombolLanjut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent dashboard = new Intent(getApplicationContext(),singkronturunlat.class);
				dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(dashboard);
				finish();
			}
		});
	GantiFoto.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent ganti = new Intent(getApplicationContext(),UploadFoto.class);
			ganti.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ganti);
			finish();
		}
	});
	
	lokasicabang.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent cabang = new Intent(getApplicationContext(),CabangActivity.class);
			cabang.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(cabang);
			finish();
		}
	});
	tombolbonus.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent bonus = new Intent(getApplicationContext(),SplashScreenActivity.class);
			bonus.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(bonus);
			finish();
		}
	});
	setting.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent settingt = new Intent(getApplicationContext(),Setting.class);
			settingt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(settingt);
			finish();
		}
	});
	lomba.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent lombat = new Intent(getApplicationContext(),Pralomba.class);
			lombat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(lombat);
			finish();
		}
	});
	
	// The profile file name from the JSON is appended to the server's image folder.
	String imageHttpAddress = ("http://app.example/image_files/"+profil);

	// The task holds the ImageView and fills it when the download ends, so onCreate returns
	// without waiting for the image.
	new DownloadImageTask((ImageView) findViewById(R.id.profil)).execute(imageHttpAddress);
	
	mAdView = (AdView) findViewById(R.id.adView);
	// Marks the emulator as a test device, so ads requested there are test ads.
	AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	mAdView.loadAd(adRequest);
	
       }
 
	/**
	 * Back opens Promo and closes this screen instead of returning to whatever launched it.
	 */
	@Override
	public void onBackPressed() {
    Intent promo = new Intent(getApplicationContext(), Promo.class);
	promo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(promo);
	finish();
    }

       /**
        * Fetches one bitmap off the UI thread and hands it to the ImageView given in the
        * constructor.
        */
       private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
     	  ImageView bmImage;
     	public DownloadImageTask(ImageView bmImage) {
     	    this.bmImage = bmImage;
     	  }

     	@Override
     	protected Bitmap doInBackground(String... urls) {
     	    // Only the first URL is used; any extra arguments to execute are ignored.
     	    String urldisplay = urls[0];
     	    Bitmap bitmap = null;
     	    // try-with-resources closes the stream even when decoding fails. Any exception,
     	    // including a bad URL or a failed connection, is logged and leaves bitmap null.
     	    try (InputStream in = new URL(urldisplay).openStream()) {
     	      bitmap = BitmapFactory.decodeStream(in);
     	    } catch (Exception e) {
     	    	 Log.e("Error", e.getMessage());
     	    	 e.printStackTrace();
     	    }
     	    return bitmap;
     	  }

     	@Override
     	protected void onPostExecute(Bitmap result) {
     	  // Runs on the UI thread. A null result clears the image rather than keeping the layout's
     	  // drawable.
     	  bmImage.setImageBitmap(result);
     	 }
     	}
}
