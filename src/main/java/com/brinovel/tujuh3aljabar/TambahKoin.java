/*
 * Screen for adding coins. It shows an ad splash and slider, loads the user's extra-coin quota and
 * voucher status through UserFunctions.TambahKoinDb, and lets the user submit a voucher code typed
 * into vkoin. Submitting sends the code with the session email through UserFunctions.voucher and
 * returns to RekapActivity.
 */
package com.brinovel.tujuh3aljabar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TambahKoin extends Activity {
	UserFunctions userFunctions;
	Button tombolSelesai, btnvc;
	EditText vkoin;
	UserSessionManager session;
	TextView kuota;
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
// The ad SDK is initialised and its splash requested before setContentView; the slider is added
// after the layout is in place.
StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
StartAppAd.showSplash(this, savedInstanceState,
    new SplashConfig()
        .setTheme(SplashConfig.Theme.GLOOMY)
        .setLogo(R.drawable.ic_launcher) // resource id 
        .setAppName("Demo Academy")
);
	setContentView(R.layout.tambahkoinlay);
StartAppAd.showSlider(this);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	session = new UserSessionManager(getApplicationContext());
	tombolSelesai = (Button) findViewById(R.id.tombolSelesai);	
	btnvc = (Button) findViewById(R.id.btnvc);
	TextView kuota = (TextView) findViewById(R.id.kuota);
	vkoin = (EditText) findViewById(R.id.vkoin);
	final HashMap<String, String> user2 = session.getUserDetails();
	final String email = user2.get("email");
	UserFunctions userFunction = new UserFunctions();
	JSONObject json = userFunction.TambahKoinDb(email);
	String kuotatambahkoin= "", statusvc="";
	// skor is read and discarded, so a missing key fails before the others are read. On failure,
	// quota and voucher status stay empty, a toast shows the error, and the label shows only the
	// word Koin.
	try {
		json.getString("skor");
		kuotatambahkoin = json.getString("kuotatambahkoin");
		statusvc = json.getString("statusvc");
	} catch (JSONException e) {
		Toast.makeText(getApplicationContext(),
				"Unable to load quota: " + e.getMessage(),
				Toast.LENGTH_LONG).show();
		e.printStackTrace();
	}
	kuota.setText(Html.fromHtml(kuotatambahkoin+" Koin"));
	
	tombolSelesai.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent selesai = new Intent(getApplicationContext(),RekapActivity.class);
			selesai.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(selesai);
			finish();
		}
		});
	// A voucher status of "1" switches the button to its highlighted drawable; the button stays
	// clickable either way.
	if (statusvc.equals("1")) {
			btnvc.setBackgroundResource(R.drawable.bvc);
		}
	btnvc.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The code is read at click time, so whatever the field holds then is sent, empty text
			// included. The screen then returns to RekapActivity without reading any result from
			// the call.
			String vc = vkoin.getText().toString();
			UserFunctions userFunction = new UserFunctions();
			userFunction.voucher(email,vc);
			Intent selesai = new Intent(getApplicationContext(),RekapActivity.class);
			selesai.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(selesai);
			finish();
		}
		});
	// setOnClickListener replaces the earlier listener, so the finish button opens singkronturun,
	// not RekapActivity.
	tombolSelesai.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent selesai = new Intent(getApplicationContext(),singkronturun.class);
			selesai.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(selesai);
			finish();
		}
		});
	}
}
