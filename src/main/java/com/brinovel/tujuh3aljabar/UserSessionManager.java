/*
 * Stores the student's name and email in a private preferences file so that later screens and
 * tests can read who registered. createUserLoginSession writes both values, and getUserDetails
 * reads them back into a map under the same KEY_ constants.
 */
package com.brinovel.tujuh3aljabar;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in student, kept in SharedPreferences.
 */
public class UserSessionManager {

	private static final String PREF_NAME = "UserSession";
	public static final String KEY_NAME = "name";
	public static final String KEY_EMAIL = "email";

	SharedPreferences pref;

	public UserSessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void createUserLoginSession(String name, String email) {
		// commit writes to disk before it returns.
		pref.edit().putString(KEY_NAME, name).putString(KEY_EMAIL, email).commit();
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// Before any session is created, both entries are present with null values.
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
		return user;
	}
}
