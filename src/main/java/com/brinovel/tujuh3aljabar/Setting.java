/*
 * Shows the user's bonus and setting values and lets the user change settings on the server.
 * onCreate loads a JSON record through UserFunctions.Bonus for the session email and writes stars,
 * coins, quotas, question counts and a status message into labels. Each option button calls one
 * UserFunctions method with that email and then restarts this activity, so the labels are reloaded
 * from the server after the change. The finish button returns to RekapActivity.
 */
package com.brinovel.tujuh3aljabar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting extends Activity {
	TextView label, label1, label2, label3, label4, label5, labelinfo;
	UserFunctions userFunctions;
	Button jumlahsoal, kuotakoin, soalteman, kuotatambahkoin, tombolSelesai, pasangsoal, tukar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.setting);
	 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	// Kept in a field because the option listeners use it; the record itself is loaded with a
	// separate local instance below.
	userFunctions = new UserFunctions();
	UserSessionManager session;
	session = new UserSessionManager(getApplicationContext());

	tombolSelesai = (Button) findViewById(R.id.tombolSelesai);
	kuotakoin = (Button) findViewById(R.id.Kuotakoin);
	jumlahsoal = (Button) findViewById(R.id.Jumlahsoal);
	pasangsoal = (Button) findViewById(R.id.Pasangsoal);
	soalteman = (Button) findViewById(R.id.Soalteman);
	tukar = (Button) findViewById(R.id.Tukar);
	kuotatambahkoin = (Button) findViewById(R.id.kuotatambahkoin);
	
	final TextView label = (TextView) findViewById(R.id.label);
	final TextView label1 = (TextView) findViewById(R.id.label1);
	final TextView label2 = (TextView) findViewById(R.id.label2);
	final TextView label3 = (TextView) findViewById(R.id.label3);
	final TextView label4 = (TextView) findViewById(R.id.label4);
	final TextView label5 = (TextView) findViewById(R.id.label5);
	final TextView labelinfo = (TextView) findViewById(R.id.labelinfo);
	HashMap<String, String> user2 = session.getUserDetails();
	final String email = user2.get("email");
	UserFunctions userFunction = new UserFunctions();
	JSONObject json = userFunction.Bonus(email);

	// Every value defaults to an empty string, so each label still renders, blank, when its key is
	// absent.
	String koin = "", bintang = "", kuotakoin1 = "", kuotatambahkoin1 = "";
	String soalacak = "", soaldef = "", soalatt = "", statussetting = "";
	// Reading stops at the first missing key and later values stay empty. The statusshare read
	// keeps no value; it matters only in that a missing key throws after all the others are
	// already set.
	try {
		koin = json.getString("koin");
		bintang = json.getString("bintang");
		kuotakoin1 = json.getString("kuotakoin");
		kuotatambahkoin1 = json.getString("kuotatambahkoin");
		soalacak = json.getString("soalacak");
		soaldef = json.getString("soaldef");
		soalatt = json.getString("soalatt");
		statussetting = json.getString("statussetting");
		json.getString("statusshare");
	} catch (JSONException e) {
		e.printStackTrace();
	}
	label.setText(Html.fromHtml("<b>Bintang : " + bintang + ", Koin : " + koin + "</b>" ));
	// These labels pass the server's strings through Html.fromHtml, so any markup in them is
	// rendered rather than shown as text.
	label1.setText(Html.fromHtml(kuotakoin1));
	label2.setText(Html.fromHtml(soalacak));
	label3.setText(Html.fromHtml(kuotatambahkoin1));
	label4.setText(Html.fromHtml(soaldef));
	label5.setText(Html.fromHtml(soalatt));
	labelinfo.setText(Html.fromHtml(statussetting));
	
	tombolSelesai.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent selesai = new Intent(getApplicationContext(),RekapActivity.class);
			selesai.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(selesai);
			finish();
		}
		});
	// setOnClickListener keeps only the last listener set, so this one replaces the identical
	// listener above.
	tombolSelesai.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent selesai = new Intent(getApplicationContext(),RekapActivity.class);
			selesai.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(selesai);
			finish();
		}
		});
	// Each option button follows one pattern: send the change for this email, then start a fresh
	// Setting with CLEAR_TOP and finish this one. That reruns onCreate, which reloads and shows
	// the updated values.
	kuotakoin.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
			// The call's result is not read; the reload below is what shows its effect.
			userFunctions.KuotaKoin(email);
							
			Intent setting = new Intent(getApplicationContext(),
			Setting.class);
			setting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(setting);
			finish();
	        }
		});
	jumlahsoal.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
			userFunctions.JumlahSoal(email);
							
			Intent setting = new Intent(getApplicationContext(),
			Setting.class);
			setting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(setting);
			finish();
	        }
		});
	pasangsoal.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
			userFunctions.PasangSoal(email);
							
			Intent setting = new Intent(getApplicationContext(),
			Setting.class);
			setting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(setting);
			finish();
	        }
		});
	soalteman.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
			userFunctions.SoalTeman(email);
							
			Intent setting = new Intent(getApplicationContext(),
			Setting.class);
			setting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(setting);
			finish();
	        }
		});
	kuotatambahkoin.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
			userFunctions.Kuotatambahkoin(email);
							
			Intent setting = new Intent(getApplicationContext(),
			Setting.class);
			setting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(setting);
			finish();
	        }
		});
	tukar.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
			userFunctions.Tukar(email);
							
			Intent setting = new Intent(getApplicationContext(),
			Setting.class);
			setting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(setting);
			finish();
	        }
		});
	}
	
}
