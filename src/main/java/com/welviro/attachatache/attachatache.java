/*
 * Runs the start screen: it starts the analytics tracker and logs the launch, shows a fullscreen
 * layout with two tappable image areas, and on each tap steps the background through a list of
 * help images. Once the first image is showing, a tap on the top area opens SourceImage instead. A
 * Japanese or Korean default language also launches HelpActivity at once. The tracker started in
 * onCreate is stopped in onDestroy.
 */
package com.welviro.attachatache;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Locale;

	public class attachatache extends Activity implements View.OnClickListener{
		LinearLayout bground;
		ImageView bottomView, topView;
		int helpImages[]={R.drawable.aammain,R.drawable.aamhelp1,R.drawable.aamhelp2,R.drawable.aamhelp3};
		/**
		 * Index of the next help image to show; it equals 1 exactly while the first image is on
		 * screen.
		 */
		int counter=0;
		boolean splash=true;
		private static String TAG = "attachattache";
		LocationManager location;
		GoogleAnalyticsTracker tracker;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.start(this.getResources().getString(R.string.analytics_id), this);
			try {
			    String app_ver = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			    tracker.setCustomVar(1, "Code version", app_ver);
			} catch (PackageManager.NameNotFoundException e) {
			    // A failed version lookup is only logged, so tracking still goes ahead without the
			    // custom variable.
			    Log.v(TAG, e.getMessage());
			}
			
			tracker.trackPageView("/loaded");
			tracker.dispatch();
			Log.d(TAG,"Google analytics dispatched");
			// Window features must be requested before setContentView, so this has to come first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.newfirstscreen);
			bground=(LinearLayout)findViewById(R.id.widget30);
			bground.setBackgroundResource(R.drawable.aamstart);
			topView=(ImageView)findViewById(R.id.topScreen);
			bottomView=(ImageView)findViewById(R.id.bottomScreen);
			topView.setOnClickListener(this);
			bottomView.setOnClickListener(this);
			splash=true;
			
			// compare by language so that region variants (e.g. ja_JP) match as well
			String language = Locale.getDefault().getLanguage();
			if (language.equals(Locale.JAPANESE.getLanguage())) {
				Intent i = new Intent(this, HelpActivity.class);
				i.putExtra("LANG", 2);
				startActivity(i);
				
			} else if (language.equals(Locale.KOREAN.getLanguage())) {
				Intent i = new Intent(this, HelpActivity.class);
				i.putExtra("LANG", 1);
				startActivity(i);
			}
		}
		public void onClick(View v) {
			// With counter at 0, the first tap on either area shows image 0 and sets counter to 1;
			// a tap on the bottom area then moves on to image 1.
			if (v==topView && counter==1) {
				Intent i = new Intent(this, SourceImage.class);
				startActivity(i);
			} else if(counter<helpImages.length) bground.setBackgroundResource(helpImages[counter++]);
			else
			{
				// After image 3, counter is 4, so it wraps to 0, shows image 0 and leaves counter
				// at 1.
				counter=0;
				bground.setBackgroundResource(helpImages[counter++]);						
			}
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			tracker.stop();
		}
	}
