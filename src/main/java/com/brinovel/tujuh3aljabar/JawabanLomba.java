/*
 * Shows the result of the last contest answer as the server reports it. onCreate takes the email
 * from UserSessionManager and asks UserFunctions.halamanlomba for the contest state. Its jawaban,
 * sisasoallomba and statuskoinlevel fields choose the picture, the look of the Next button and an
 * optional coin-level message. Nothing is written here; the buttons go to singkronturun, or back
 * to Lomba for the next question.
 */
package com.brinovel.tujuh3aljabar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JawabanLomba extends Activity {

	ImageView gambarJawaban;
	Button tombolLanjut,tombolSelesai;
	TextView lblName1,tekskoin;
	UserFunctions userFunctions;
	UserSessionManager session;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.jawabanlomba);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		session = new UserSessionManager(getApplicationContext());

        TextView lblName1 = (TextView) findViewById(R.id.lblName1);	
        TextView tekskoin = (TextView) findViewById(R.id.tekskoin);	
        ImageView gambarJawaban = (ImageView) findViewById(R.id.gambarJawaban);
        tombolLanjut = (Button) findViewById(R.id.tombolLanjut);
        tombolSelesai = (Button) findViewById(R.id.tombolSelesai);
        
        HashMap<String, String> user2 = session.getUserDetails();
	    String email = user2.get("email");
        	    
        UserFunctions userFunction = new UserFunctions();
        JSONObject json = userFunction.halamanlomba(email);       

        String skor = "";
        String koin = "";
        String level = "";
        String jawaban = "";
        String statuskoinlevel = ""; 
        String koinlevel = ""; 
        String sisasoal = "";
         
        // Keys are read in order; a missing one throws, leaving itself and every later value as
        // the empty string.
        try {
            skor = json.getString("skor"); 
            koin = json.getString("koin"); 
            level = json.getString("level"); 
            jawaban = json.getString("jawaban"); 
            statuskoinlevel = json.getString("statuskoinlevel");  
            koinlevel  = json.getString("koinlevel");
            sisasoal  = json.getString("sisasoallomba");
        } catch (JSONException e) {
            e.printStackTrace();
        }        

        lblName1.setText(Html.fromHtml("<b>"  
        		+" <center>"  					 
			   +teks(email)
			   +" Nilai : " +teks(skor)                    
			   +" Koin : "+teks(koin)
			   +" Level : "+teks(level)
			   +" Sisa Soal : "+teks(sisasoal)+""
			   + "</center>"
			   + " </b>"));     	     
		  
		 
		 // Only the exact string "1" counts as correct; anything else, including an empty value,
		 // shows the wrong-answer picture.
		 if (jawaban.equals("1")) {
			 Resources res = this.getResources();
			 Drawable drawable = res.getDrawable( R.drawable.jawabanbenar );
			 gambarJawaban.setImageDrawable(drawable); 
		 }
		 else {
			 Resources res = this.getResources();
			 Drawable drawable = res.getDrawable( R.drawable.jawabansalah );
			 gambarJawaban.setImageDrawable(drawable);
		}
        
        // Any value other than "0", including an empty one after a failed read, gives the Next
        // button the bsisa background.
        if (!sisasoal.equals("0")) {
			tombolLanjut.setBackgroundResource(R.drawable.bsisa);
		}
		 
		 // When statuskoinlevel is "2", the server text in koinlevel is shown both as a toast and
		 // in tekskoin.
		 if (statuskoinlevel.equals("2")) { 
			Toast.makeText(JawabanLomba.this, koinlevel ,Toast.LENGTH_LONG).show();
			tekskoin.setText(koinlevel);
		}
		 
		 
		 tombolSelesai.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {

						Intent selesai = new Intent(getApplicationContext(),singkronturun.class);
						selesai.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(selesai);
						finish();
				}
			});		
			   
		 // Lomba fetches the contest state again in its onCreate, so returning there shows the
		 // next question.
		 tombolLanjut.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {

						Intent lomba = new Intent(getApplicationContext(),Lomba.class);
						lomba.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(lomba);
						finish();
				}
			});
	
	}

	/**
	 * Escapes server text before it reaches Html.fromHtml; null becomes the text "null".
	 */
	private static String teks(String s) {
		return TextUtils.htmlEncode(String.valueOf(s));
	}
}
