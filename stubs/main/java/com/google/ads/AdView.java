/*
 * Stand-in for the old mobile ads library's banner view: an ad service is not rebuilt here. A plain
 * view that a layout can hold; loading a request only logs it, and the slot shows the layout's
 * placeholder background.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Nothing loads here; the real view fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		Log.d("AdView", "ad request ignored: no ad service here");
	}
}
