/*
 * Checks registration end to end. The server must receive the form fields, the session must hold
 * the email the screen generates, and the local login table must hold exactly the new student.
 * With an empty name, the server must end up with no students.
 */
package com.brinovel.tujuh3aljabar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.Map;

import org.junit.Test;

public class RegisterTest extends AppTest {

	@Test
	public void registrationStoresStudentKeepsSessionAndOpensAmbildata() {
		RegisterActivity activity = fillForm("Budi");
		// Adds an older login row first; the single-row check below then shows that registration
		// clears existing rows before it stores its own.
		new DatabaseHandler(activity).addUser("Lama", "20200101000000", "u0", "2020-01-01 00:00:00");
		assertEquals("ambildata", click(activity, R.id.btnRegister));

		String email = new UserSessionManager(activity).getUserDetails().get("email");
		// The email is not typed into the form; the screen makes it up as fourteen digits.
		assertTrue(email.matches("\\d{14}"));
		Map<String, String> student = server.students.get(email);
		assertEquals("Budi", student.get("name"));
		assertEquals("SMP 7", student.get("sekolah"));
		assertEquals("3171", student.get("hpteman"));

		Cursor login = new DatabaseHandler(activity).getReadableDatabase().rawQuery("SELECT name, email, uid FROM login", null);
		assertEquals(1, login.getCount());
		login.moveToFirst();
		assertEquals("Budi", login.getString(0));
		assertEquals(email, login.getString(1));
		// The uid in the login row must be the one the server assigned.
		assertEquals(student.get("uid"), login.getString(2));
		login.close();
	}

	@Test
	public void refusedRegistrationShowsError() {
		RegisterActivity activity = fillForm("");
		// The screen stays open and starts nothing, so click returns null.
		assertNull(click(activity, R.id.btnRegister));
		assertEquals("Error / Nomor HP Telah digunakan, Silahkan Login", text(activity, R.id.register_error));
		assertTrue(server.students.isEmpty());
	}
}
