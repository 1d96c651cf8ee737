/*
 * Shows a help text picked by the "LANG" extra, records a matching page view, and closes when the
 * text is tapped. A value of 1 selects kor_help, 2 selects jap_help, and any other value falls
 * back to hin_help.
 */
package com.welviro.attachatache;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class HelpActivity extends Activity implements View.OnClickListener {

	LinearLayout helpscreen;
	TextView helptext;
	
	GoogleAnalyticsTracker tracker;
	int lang;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.helpscreen);
        
        // getExtras returns null when the intent has no extras, so starting this activity without
        // "LANG" throws here.
        lang = this.getIntent().getExtras().getInt("LANG");
        
        helptext = (TextView)findViewById(R.id.helptext);
        helpscreen = (LinearLayout)findViewById(R.id.helpscreen);
        
        // Only the text view listens, so a tap elsewhere on helpscreen does nothing.
        helptext.setOnClickListener(this);
        
        // set up tracker
        tracker = GoogleAnalyticsTracker.getInstance();
        tracker.start(getResources().getString(R.string.analytics_id), this);
        
        // Each branch sets the text and dispatches its page view straight away.
        if(lang == 1){
        	helptext.setText(R.string.kor_help);
        	tracker.trackPageView("/korhelp");
    		tracker.dispatch();
        } else if(lang == 2)
		{
        	helptext.setText(R.string.jap_help);
        	tracker.trackPageView("/japhelp");
    		tracker.dispatch();
		}else
		{
			helptext.setText(R.string.hin_help);
			tracker.trackPageView("/hinhelp");
			tracker.dispatch();
		}
       
}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the tracker started in onCreate with this activity, so it is not kept referenced.
		tracker.stop();
	}
}
