/*
 * Sends one form POST per call to a single server address and parses the reply as a JSON object.
 * Each public method only supplies a tag plus field names and their values; post builds the body,
 * writes it, reads the whole reply and converts it. Creating an instance sets a lax StrictMode
 * policy on the calling thread, so these blocking calls may run there afterwards. logoutUser works
 * only locally, emptying DatabaseHandler's login table.
 */
package com.brinovel.tujuh3aljabar;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Calls to the quiz server. Each call posts its tag and values as a form and returns the server's
 * JSON reply; a failed call returns an empty object, so the screens show blanks.
 */
public class UserFunctions {

	private static String serverURL = "http://app.example/";

	public UserFunctions() {
		// The screens call the server on the main thread.
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
	}

	public JSONObject registerUser(String name, String email, String sekolah, String hpteman) {
		return post("register", "name", name, "email", email, "sekolah", sekolah, "hpteman", hpteman);
	}

	public JSONObject soalUser(String email) {
		return post("soalUser", "email", email);
	}

	public JSONObject halamanlomba(String email) {
		return post("halamanlomba", "email", email);
	}

	public JSONObject Bonus(String email) {
		return post("Bonus", "email", email);
	}

	public JSONObject TambahKoinDb(String email) {
		return post("TambahKoinDb", "email", email);
	}

	public JSONObject jawabanlomba(String email, String jawaban) {
		return post("jawabanlomba", "email", email, "jawaban", jawaban);
	}

	public JSONObject KuotaKoin(String email) {
		return post("KuotaKoin", "email", email);
	}

	public JSONObject JumlahSoal(String email) {
		return post("JumlahSoal", "email", email);
	}

	public JSONObject PasangSoal(String email) {
		return post("PasangSoal", "email", email);
	}

	public JSONObject SoalTeman(String email) {
		return post("SoalTeman", "email", email);
	}

	public JSONObject Kuotatambahkoin(String email) {
		return post("Kuotatambahkoin", "email", email);
	}

	public JSONObject Tukar(String email) {
		return post("Tukar", "email", email);
	}

	public JSONObject voucher(String email, String kode) {
		return post("voucher", "email", email, "kode", kode);
	}

	/** Clears the local login table. */
	public void logoutUser(Context context) {
		new DatabaseHandler(context).resetTables();
	}

	private JSONObject post(String tag, String... values) {
		try {
			// The tag and the field names go out without encoding, so they must contain only
			// characters that form encoding leaves unchanged.
			StringBuilder form = new StringBuilder("tag=" + tag);
			for (int i = 0; i < values.length; i += 2) {
				// String.valueOf turns a null value into the text "null" rather than failing.
				// URLEncoder writes a space as "+", so ("email", "a b") appends "&email=a+b".
				form.append('&').append(values[i]).append('=').append(URLEncoder.encode(String.valueOf(values[i + 1]), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(serverURL).openConnection();
			// setDoOutput makes HttpURLConnection send a POST, because no request method is set.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The body is written and closed before getInputStream, which sends the request and
			// waits for the reply.
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// getInputStream throws for an HTTP error status, so such a reply ends in the catch
			// below, as a network failure does.
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[4096];
				// With a non-empty buffer, read returns at least one byte or -1 at the end of the
				// stream, so the loop stops only when the reply has been read in full.
				for (int n; (n = in.read(buffer)) > 0;) {
					reply.write(buffer, 0, n);
				}
			}
			// A reply that is not a JSON object throws JSONException, which the same catch
			// handles.
			return new JSONObject(reply.toString("UTF-8"));
		} catch (Exception e) {
			// Every kind of failure, from connecting to parsing, is logged only under the tag and
			// the exception text.
			Log.e("UserFunctions", tag + ": " + e);
			return new JSONObject();
		}
	}
}
