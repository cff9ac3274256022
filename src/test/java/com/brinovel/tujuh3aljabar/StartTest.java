/*
 * Finds the launcher activity in the packaged manifest and starts it with the launch intent. It
 * then checks that the four registration fields are visible and prints each one's hint, or its
 * text when there is no hint.
 */
package com.brinovel.tujuh3aljabar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher opens the registration form. Also the README's start command. */
public class StartTest extends AppTest {

	@Test
	public void launcherShowsRegistrationForm() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Null here would mean the manifest declares no launcher activity, and the next line would
		// then throw.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("Screen: " + launcher.getSimpleName());
		for (int id : new int[] {R.id.registerName, R.id.registerSekolah, R.id.idkartu, R.id.btnRegister}) {
			TextView view = activity.findViewById(id);
			// isShown is true only when the view and all of its parents are visible and attached.
			assertTrue(view.isShown());
			System.out.println("  " + view.getClass().getSimpleName() + ": " + (view.getHint() != null ? view.getHint() : view.getText()));
		}
		assertEquals(RegisterActivity.class, launcher);
	}
}
