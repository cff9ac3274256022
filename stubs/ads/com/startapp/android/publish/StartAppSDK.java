// Stand-in for the StartApp ad SDK: it notes that init ran and shows no ads.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static boolean initialized;

	/**
	 * Ignores the ids and only sets the flag.
	 */
	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
		initialized = true;
	}
}
