// Stand-in for the Google Mobile Ads banner view: an empty view that takes a request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/** The last request given to loadAd. */
	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only keeps the request; the real AdView loads and shows an ad.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
