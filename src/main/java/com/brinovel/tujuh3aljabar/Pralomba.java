/*
 * Shows a contest lobby: the player's id, stars, coins and level, the contest name, coins and
 * number of questions, and a profile picture. onCreate fetches all of this with halamanlomba for
 * the session email and fills three labels. It then downloads the picture named by fotodef through
 * downloadFile. The buttons lead to RekapActivity, or into the contest at Lomba.
 */
package com.brinovel.tujuh3aljabar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Pralomba extends Activity {

	UserFunctions userFunctions;
	// For image loading
    private Bitmap loadedImage;
    /**
     * Time of the last download attempt in milliseconds; starting at 0 makes the first call on an
     * instance load.
     */
    private long lastLoadTime = 0;
    /**
     * One hour in milliseconds: 60 * 60 * 1000.
     */
    private long loadInterval = 3600000;
	ImageView gambarJawaban;
	Button tombolLanjut,lomba;
	TextView lblName2,labelemail,labelbintang;
	UserSessionManager session;
	String imageHttpAddress,imageHttpAddress2;
	ImageView imageprofil;
	private AdView mAdView;

	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.pralomba);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        TextView lblName2 = (TextView) findViewById(R.id.lblName2);
        TextView labelemail = (TextView) findViewById(R.id.labelemail);
        TextView labelbintang = (TextView) findViewById(R.id.labelbintang);
        tombolLanjut = (Button) findViewById(R.id.tombolLanjut);
        lomba = (Button) findViewById(R.id.tombolLomba);
        
        UserFunctions userFunction = new UserFunctions();
	    session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user2 = session.getUserDetails();
	    String email = user2.get("email");
	    
	    JSONObject json = userFunction.halamanlomba(email);       

        String koin = "";
        String level = "";
        String bintang = ""; 
        String koinlomba = ""; 
        String siswadef = "";
        String fotodef = "";
        String jumlahsoallomba = "";
         
        // The reads whose results are discarded still matter. If nilai, profil or any other key is
        // missing, the throw skips every read after it and leaves those values empty.
        try {
            json.getString("nilai");
            koin = json.getString("koin"); 
            level = json.getString("level"); 
            json.getString("profil");
            bintang = json.getString("bintang");
            koinlomba  = json.getString("koinlomba");
            siswadef = json.getString("siswadef");
            fotodef = json.getString("fotodef");
            jumlahsoallomba = json.getString("jumlahsoallomba");
            json.getString("statuslomba");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // The email value from the session is shown under the No HP label.
        labelemail.setText(Html.fromHtml("<b>"  
        		+"No HP : " +teks(email)));     
        
        labelbintang.setText(Html.fromHtml("<b>"
			  	+"Bintang : " +teks(bintang)                   
			   +", Koin : "+teks(koin)
			   +", Level : "+teks(level)));  
        
        lblName2.setText(Html.fromHtml("<b>"      
			   +"Nama : " +teks(siswadef)                   
			   +"<br><br>Koin : "+teks(koinlomba)
			   +"<br><br>Jumlah Soal : "+teks(jumlahsoallomba)));  

	    // The picture address is the server folder followed by the file name from fotodef.
	    String imageHttpAddress = "http://quiz.example/image_files/"+fotodef;      
	    imageprofil = (ImageView)findViewById(R.id.profil);
	    // Runs on the thread that runs onCreate and returns only after the download ends or fails.
	    downloadFile(imageHttpAddress);	

			     
	    tombolLanjut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

					Intent rekap = new Intent(getApplicationContext(),RekapActivity.class);
					rekap.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(rekap);
					finish();
			}
		});	
	    
	    lomba.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

					Intent lombat = new Intent(getApplicationContext(),Lomba.class);
					lombat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(lombat);
					finish();
			}
		});		
	    
	}
	
	private static String teks(String s) {
		return TextUtils.htmlEncode(String.valueOf(s));
	}

	/**
	 * Downloads a picture from fileUrl, decodes it and puts it into imageprofil. lastLoadTime is
	 * set before the attempt, so a failed download also waits the full interval before this
	 * instance tries again. Each new activity starts at 0, so the limit only covers repeated calls
	 * on one instance.
	 */
	void downloadFile(String fileUrl) {
		// Only load image if 60 minutes have elapsed since last
		// load.
		if (System.currentTimeMillis() - lastLoadTime > loadInterval) {
			lastLoadTime = System.currentTimeMillis();
			try {

				URL myFileUrl = new URL(fileUrl);
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.connect();

				// try-with-resources closes the stream first; finally then disconnects even when
				// decoding throws.
				try (InputStream in = conn.getInputStream()) {
					loadedImage = BitmapFactory.decodeStream(in);
				} finally {
					conn.disconnect();
				}
				// decodeStream returns null when the data is not a picture, and passing null
				// clears the image.
				imageprofil.setImageBitmap(loadedImage);

			} catch (Exception e) {
				// Any failure, such as a malformed address or a network error, ends here and shows
				// its message as a toast.
				Toast.makeText(getApplicationContext(),
						"Unable to load image: " + e.getMessage(),
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}
	
}
