/*
 * Shows the current contest question and sends the chosen option. onCreate reads the email from
 * UserSessionManager and fetches the contest state with halamanlomba. It loads the question
 * picture named by soallomba from the app's drawables and shows the score, coins, level and
 * questions left. Each of the five option buttons submits its letter, A to E, through jawabanlomba
 * for that email and then opens JawabanLomba, which fetches the state again to show the result.
 */
package com.brinovel.tujuh3aljabar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Lomba extends Activity {

	Button tombolA,tombolB,tombolC,tombolD,tombolE;

	RadioGroup rg;
	UserFunctions userFunctions;
	UserSessionManager session;
	RadioButton r1;
	ImageView imageDetail;
	Button normal;
	int pos=0,pos1=0;
	TextView lblName,textNilai;
	ImageView gambarSoal;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        userFunctions = new UserFunctions();
        session = new UserSessionManager(getApplicationContext());

        TextView lblName = (TextView) findViewById(R.id.lblName);	

        tombolA = (Button) findViewById(R.id.tombolA);
        tombolB = (Button) findViewById(R.id.tombolB);
        tombolC = (Button) findViewById(R.id.tombolC);
        tombolD = (Button) findViewById(R.id.tombolD);
        tombolE = (Button) findViewById(R.id.tombolE);
	    
        HashMap<String, String> user2 = session.getUserDetails();
	    String email = user2.get("email");
	    
	    UserFunctions userFunction = new UserFunctions();
        JSONObject json = userFunction.halamanlomba(email);
        
        String skor = "";
        String koin = "";
        String level = "";
        String nama_file = "";
        String sisasoal  = "";
         
        // A missing key throws, leaving itself and the later keys empty; an empty soallomba then
        // names no drawable.
        try {
            skor = json.getString("skor"); 
            koin = json.getString("koin"); 
            level = json.getString("level");
            nama_file = json.getString("soallomba");
            sisasoal  = json.getString("sisasoallomba");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        ImageView gambarSoal = (ImageView) findViewById(R.id.gambarSoal);
        // getIdentifier looks up a drawable by name in this package and returns 0 when no drawable
        // has that name.
        gambarSoal.setImageResource(getResources().getIdentifier(nama_file, "drawable", getPackageName()));
        
        // Values come from the server and are escaped with teks before Html.fromHtml parses the
        // text.
        lblName.setText(Html.fromHtml("<b>"      
		   +teks(email)
		   +" Nilai : " +teks(skor)                    
		   +" Koin : "+teks(koin)
		   +" Level : "+teks(level)
		   +" Sisa Soal "+teks(sisasoal)));
        imageDetail = (ImageView) findViewById(R.id.gambarSoal);
        
        // Each listener captures email; all five listeners differ only in the letter they send.
        tombolA.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                String jawaban = "A";
                // Submission uses the field userFunctions set in onCreate, not the local
                // userFunction used for the fetch.
                userFunctions.jawabanlomba(email, jawaban);
                
                // JawabanLomba is started only after jawabanlomba returns, and finish removes this
                // question screen.
                Intent jawabanSoal = new Intent(getApplicationContext(),JawabanLomba.class);
				jawabanSoal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(jawabanSoal);
				finish();                
			}
		});
		
		tombolB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                String jawaban = "B";
                userFunctions.jawabanlomba(email, jawaban);
                
                Intent jawabanSoal = new Intent(getApplicationContext(),JawabanLomba.class);
				jawabanSoal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(jawabanSoal);
				finish();                
			}
		});
		
		tombolC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                String jawaban = "C";
                userFunctions.jawabanlomba(email, jawaban);
                
                Intent jawabanSoal = new Intent(getApplicationContext(),JawabanLomba.class);
				jawabanSoal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(jawabanSoal);
				finish();                
			}
		});
		
		tombolD.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                String jawaban = "D";
                userFunctions.jawabanlomba(email, jawaban);
                
                Intent jawabanSoal = new Intent(getApplicationContext(),JawabanLomba.class);
				jawabanSoal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(jawabanSoal);
				finish();                 
			} 
		});	
		
		tombolE.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                String jawaban = "E";
                userFunctions.jawabanlomba(email, jawaban);
                
                Intent jawabanSoal = new Intent(getApplicationContext(),JawabanLomba.class);
				jawabanSoal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(jawabanSoal);
				finish();                
			}
		});
		    
	}
	
	protected void recordNewUIState(){
		
    }

	/**
	 * Same helper as on the result screens: null becomes "null", then HTML special characters are
	 * escaped.
	 */
	private static String teks(String s) {
		return TextUtils.htmlEncode(String.valueOf(s));
	}
}
