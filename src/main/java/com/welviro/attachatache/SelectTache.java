/*
 * A moustache picker screen. The left and right images step through eight preview drawables shown
 * as the background of widget30, wrapping at both ends. The centre image starts AttachActivity,
 * passing the current index as the "Tache" extra. An ad is loaded on create.
 */
package com.welviro.attachatache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class SelectTache extends Activity implements View.OnClickListener{

	private static final String TAG = "SelectTache";
	protected static final String fname = "victim.jpg";
	
	ImageView leftMove,rightMove;
	ImageView useThisTache;
    BitmapDrawable[] tacheBitmaps;
    Bitmap victim;
    private boolean paid = false;    
    int[] tacheImages = {R.drawable.aamselect1,R.drawable.aamselect2,
   		 R.drawable.aamselect3,R.drawable.aamselect4,
   		 R.drawable.aamselect5,R.drawable.aamselect6,
   		 R.drawable.aamselect7,R.drawable.aamselect8};
   /**
    * Index into tacheImages, kept within 0..7 by the wrap in onClick.
    */
   private int counter = 0;
   LinearLayout bground;
   AdView adview;  

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.newselect);
        AdRequest request = new AdRequest();
        request.addTestDevice(AdRequest.TEST_EMULATOR);
        
        bground = (LinearLayout)findViewById(R.id.widget30);
        leftMove = (ImageView)findViewById(R.id.leftView);
        rightMove = (ImageView)findViewById(R.id.rightMove);
		useThisTache = (ImageView)findViewById(R.id.useThisTache);
		leftMove.setOnClickListener(this);
        rightMove.setOnClickListener(this);
        useThisTache.setOnClickListener(this);
        
    	         
         // Look up the AdView as a resource and load a request.
         adview = (AdView)this.findViewById(R.id.adView);
         adview.loadAd(request);
   }

	@Override
	public void onClick(View v) {
		// After starting the next activity, the method carries on and still refreshes the
		// background, with counter unchanged.
		if(v == useThisTache)
		{
			startNextActivity();
		}
		if(v == leftMove)
		{
			// The wrap below handles both directions: left from 0 gives -1, which becomes 7, and
			// right from 7 gives 8, which becomes 0.
			counter--;
		}
		if(v == rightMove)
		{
			counter++;
		}
		// wrap around the list of taches
		if(counter >= tacheImages.length)
			counter = 0;
		else if(counter < 0)
			counter = tacheImages.length-1;
		
		bground.setBackgroundResource(tacheImages[counter]);
	}
	private void startNextActivity() {
		Intent i = new Intent(this,AttachActivity.class);
		// The same index selects AttachActivity.tacheImages, which also has 8 entries in the same
		// slots.
		i.putExtra("Tache", counter);
		startActivity(i);
	}
}
