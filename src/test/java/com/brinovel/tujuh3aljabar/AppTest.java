/*
 * Base class for the screen tests. Each test gets a fresh QuizServer, started before the test and
 * stopped after it, and the helpers drive activities through Robolectric. start runs the full
 * activity lifecycle, type and click act on views by id, and opened, background and image read
 * back what Robolectric's shadows recorded, so assertions compare screen class names and drawable
 * resource ids. register fills and submits the form and returns the server's stored values, which
 * a test may change before it opens the next screen.
 */
package com.brinovel.tujuh3aljabar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quizserver.QuizServer;

/** Runs the screens as the app starts them, against the quiz server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	QuizServer server;

	@Before
	public void startServer() throws Exception {
		server = QuizServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Registers a student through the registration screen and returns what the server stored. */
	Map<String, String> register(String name) {
		RegisterActivity activity = fillForm(name);
		activity.findViewById(R.id.btnRegister).performClick();
		// Looks up the record by the email that the registration screen saved in the session. The
		// result is null when the server holds no student under that email.
		return server.students.get(new UserSessionManager(activity).getUserDetails().get("email"));
	}

	static RegisterActivity fillForm(String name) {
		RegisterActivity activity = start(RegisterActivity.class);
		type(activity, R.id.registerName, name);
		type(activity, R.id.registerSekolah, "SMP 7");
		type(activity, R.id.idkartu, "3171");
		return activity;
	}

	static <T extends Activity> T start(Class<T> screen) {
		// setup runs create, start, postCreate, resume and visible, so the views exist and
		// anything the screen loads during those steps is already done.
		return Robolectric.buildActivity(screen).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The screen that a click on the view opens. */
	static String click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return opened(activity);
	}

	static String opened(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity also removes the intent, so each started screen is reported once.
		// For a class in the app's package, the short name begins with a dot, and removing the
		// dots turns ".Promo" into "Promo".
		return next == null ? null : next.getComponent().getShortClassName().replace(".", "");
	}

	/** The drawable resource that the view shows as its background, or 0. */
	static int background(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static int image(Activity activity, int id) {
		ImageView view = activity.findViewById(id);
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Lets a background download reach the main thread. */
	static void waitForImage(Activity activity, int id) throws InterruptedException {
		// Polls for at most 200 rounds of 10 ms, about two seconds. If the image never appears it
		// returns without error and leaves the failure to the caller's assertion.
		for (int i = 0; i < 200 && ((ImageView) activity.findViewById(id)).getDrawable() == null; i++) {
			Thread.sleep(10);
			// Idling the main looper runs work posted to it, such as setting the downloaded image
			// on the view.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
