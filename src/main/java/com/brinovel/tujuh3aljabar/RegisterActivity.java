/*
 * Registers a new player with the server and, on success, stores the user locally and moves on to
 * ambildata. The click handler builds an id from the current time. It sends the name, the school,
 * that id and the idkartu field through UserFunctions.registerUser. It then reads the success flag
 * and the user object from the reply.
 */
package com.brinovel.tujuh3aljabar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
    Button btnRegister;
    EditText inputFullName;
    EditText inputSekolah;
    EditText IdSiswa;
    TextView registerErrorMsg;
    UserSessionManager session;
    ProgressDialog dialog = null;
    // JSON Response node names
    private static String KEY_SUCCESS = "success";
    /**
     * uid is read from the top level of the reply; name, email and created_at come from its user
     * object.
     */
    private static String KEY_UID = "uid";
    private static String KEY_NAME = "name";
    private static String KEY_EMAIL = "email";
    private static String KEY_CREATED_AT = "created_at";
      
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         
        // Importing all assets like buttons, text fields
        session = new UserSessionManager(getApplicationContext());
        inputFullName = (EditText) findViewById(R.id.registerName);
        inputSekolah = (EditText) findViewById(R.id.registerSekolah);
        IdSiswa = (EditText) findViewById(R.id.idkartu);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        registerErrorMsg = (TextView) findViewById(R.id.register_error);
         
        // Register Button Click event
        btnRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String name = inputFullName.getText().toString(); 
                // The id sent as email is a 14-digit local timestamp from year to second, so two
                // sign-ups in the same second get the same value.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String email = sdf.format(new Date());
                email = email.replace(" ", "").trim();
                email = email.replaceAll("s+", ""); 
                String sekolah = inputSekolah.getText().toString();
                String hpteman = IdSiswa.getText().toString();
                UserFunctions userFunction = new UserFunctions();
                JSONObject json = userFunction.registerUser(name, email, sekolah, hpteman);
                 
                // check for register response
                try {
                    // org.json getString throws instead of returning null when success is missing,
                    // so the JSONException catch below handles that case.
                    if (json.getString(KEY_SUCCESS) != null) {
                        // This text is set first and replaced by the error text when success is
                        // not 1.
                        registerErrorMsg.setText("Regristrasi Sukses, Kembali Ke Login");
                        String res = json.getString(KEY_SUCCESS); 
                        // Only the value 1 counts as success; any other number shows the error
                        // text.
                        if(Integer.parseInt(res) == 1){  
                            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                            JSONObject json_user = json.getJSONObject("user");
                             
                            // The order here is fixed: the session is created with the generated
                            // id as both values, then logoutUser runs with the app context, then
                            // the user row is added from the reply.
                            session.createUserLoginSession(email, email);

                            userFunction.logoutUser(getApplicationContext());
                            db.addUser(json_user.getString(KEY_NAME), json_user.getString(KEY_EMAIL), json.getString(KEY_UID), json_user.getString(KEY_CREATED_AT));
                             
							// CLEAR_TOP together with finish leaves registration off the back
							// stack once ambildata starts.
							Intent dashboard = new Intent(getApplicationContext(),ambildata.class);
							dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(dashboard);
							finish();                                                        
                             
                          }else{
                              // Error in registration
                              registerErrorMsg.setText("Error / Nomor HP Telah digunakan, Silahkan Login");
                          }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });      
    }
}
