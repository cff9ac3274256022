// Stand-in for the StartApp ad SDK's splash and slider: it notes the calls and shows no ads.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

	public static SplashConfig lastSplash;
	public static boolean sliderShown;

	/**
	 * Only records the config; the real SDK shows a splash ad.
	 */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		lastSplash = config;
	}

	public static void showSlider(Activity activity) {
		sliderShown = true;
	}
}
