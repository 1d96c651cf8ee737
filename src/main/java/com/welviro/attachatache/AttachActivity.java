/*
 * Lets the user position a moustache over a photo and then save and share the result. onCreate
 * uses the "Tache" extra to pick an entry of tacheImages, and decodes the photo kept in the
 * private file GraphicsUtils.fname, scaled down to roughly the display size. Both bitmaps go to
 * tacheView. Touch events on tacheView switch the mode field between DRAG (one finger moves the
 * moustache) and ZOOM (two fingers scale it), while buttons rotate it and the seek bar changes
 * brightness. Saving calls tacheView.saveBitmap, bumps the "taken" counter in shared preferences
 * and swaps to the thirdscreen layout, whose two images close the activity or share the saved
 * path.
 */
package com.welviro.attachatache;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A single onClick serves every button and image, telling them apart by comparing the view
 * reference.
 */
public class AttachActivity extends Activity implements View.OnTouchListener, 
													    SeekBar.OnSeekBarChangeListener, 
													    View.OnClickListener{

	
	private ImageView imageView;
	private ImageView share;
	
	/*
	 * Set up for using touch events to move the tache around
	 */
	private static final int NONE = 0;
	/**
	 * DRAG is set on the first finger down; ACTION_MOVE then moves the moustache.
	 */
	private static final int DRAG = 1;
	/**
	 * ZOOM is set only when a second finger lands more than 10 px from the first.
	 */
	private static final int ZOOM = 2;
	
    TacheView tacheView;
    Button savebutton;
    SeekBar colourBar,tacheColourBar;
    LinearLayout bground;
    AdView adview;
    
    
    private ImageButton rleft,rright;
    
    private static final String TAG = "AttachMoustache";
    
    /**
     * Controls both the ad load in onCreate and the purchase dialog in makethesale.
     */
    private boolean paid = false;        //default value
    int mode = NONE;
    // Pinch Zoom stuff
    float oldDist = 1f;
    float oldAng = 0f;
    
    // Tache selection
    Bitmap victim;
    /**
     * Indexed by the Tache extra; SelectTache wraps its counter over 8 entries, so this array must
     * keep the same length, or tacheImages[tacheNumber] throws.
     */
    int[] tacheImages = {R.drawable.errolthin,R.drawable.moustache,
   		                 R.drawable.barbershopmaster, R.drawable.easyrider,R.drawable.slugbalancer,
   		              R.drawable.emperor,R.drawable.spanialsears,R.drawable.brokenseesaw};
    int tacheNumber = 0;
      

    
    
    String pathname;
    
    // tracking stuff
	GoogleAnalyticsTracker tracker;
	
	// saving stuff
    SharedPreferences pref;
    /**
     * Holds the "taken" count from shared preferences, which onClick reads again before each
     * increment.
     */
    int numbersaved;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.newmain);
        AdRequest request = new AdRequest();
        request.addTestDevice(AdRequest.TEST_EMULATOR);
     
        
        // get the tache number
        tacheNumber = this.getIntent().getExtras().getInt("Tache");
      
        // The ad is requested only while paid is false.
        if(!paid){
        adview = (AdView) findViewById(R.id.adView);
        adview.loadAd(request);
        }
        // Set up analytics stuff
        tracker = GoogleAnalyticsTracker.getInstance();
        // Started per activity and matched by tracker.stop in onDestroy.
        tracker.start(getResources().getString(R.string.analytics_id), this);
        
        pref = this.getSharedPreferences("default", MODE_PRIVATE);
        numbersaved = pref.getInt("taken", 0);
        
        Display display = getWindowManager().getDefaultDisplay(); 
        int dw = display.getWidth();
        int dh = display.getHeight();
        try {
            // first pass only reads the image bounds to work out the sample size
            FileInputStream fis = openFileInput(GraphicsUtils.fname);
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options(); 
            bmpFactoryOptions.inJustDecodeBounds = true; 
            // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
            // returns no pixels, so this assignment leaves victim null.
            victim = BitmapFactory.decodeStream(fis,null,bmpFactoryOptions);
            
            // The ratios round up. For a 2448x3264 photo on a 480x800 display, heightRatio =
            // ceil(4.08) = 5 and widthRatio = ceil(5.1) = 6, so the larger value, 6, becomes
            // inSampleSize.
            int heightRatio = (int)Math.ceil((float)bmpFactoryOptions.outHeight/dh);
            int widthRatio = (int)Math.ceil((float)bmpFactoryOptions.outWidth/dw);
            fis.close();
            // The first decode consumed the stream, so the file is opened again for the real
            // decode.
            fis = openFileInput(GraphicsUtils.fname);
            // The photo is subsampled only when it exceeds the display in both dimensions;
            // otherwise it decodes at full size.
            if(heightRatio > 1 && widthRatio > 1){
            	if(heightRatio > widthRatio) {
                	bmpFactoryOptions.inSampleSize = heightRatio;
                } else {
                	bmpFactoryOptions.inSampleSize = widthRatio;
                	}
            } 
            Log.d(TAG,String.valueOf(heightRatio) + String.valueOf(widthRatio));
            bmpFactoryOptions.inJustDecodeBounds = false; 
            victim = BitmapFactory.decodeStream(fis,null,bmpFactoryOptions);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        tacheView = (TacheView)findViewById(R.id.tacheView);
        // A Tache extra outside 0..7 throws ArrayIndexOutOfBoundsException here.
        tacheView.setTache(BitmapFactory.decodeResource(getResources(), tacheImages[tacheNumber]));
        tacheView.setBg(victim);
        tacheView.setOnTouchListener(this);
       
       
   
               
                savebutton = (Button)findViewById(R.id.saveButton);
                savebutton.setOnClickListener(this);
                // now setup font
                Typeface dimwit = Typeface.createFromAsset(getAssets(), "font/DimWitGauche.ttf");
                savebutton.setTypeface(dimwit);
                
                
                //rotate options
                rleft = (ImageButton)findViewById(R.id.leftButton);
                rright = (ImageButton)findViewById(R.id.rightButton);
                // Both rotate buttons go through onClick, which turns the moustache by -0.5 or
                // 0.5.
                rleft.setOnClickListener(this);
        		rright.setOnClickListener(this);
        		
        		colourBar = (SeekBar)findViewById(R.id.mySeekingBar_R);
        		colourBar.setOnSeekBarChangeListener(this);
        }

    

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	       // Returns true for the four handled actions so tacheView keeps getting the rest of the
	       // gesture; any other action returns false.
	       boolean returnValue = false;
	       // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
	       // match whichever finger caused them.
	       switch(event.getAction()&MotionEvent.ACTION_MASK){
	       case MotionEvent.ACTION_DOWN:
	    	   // Moves across the screen
	    	   downX = event.getX();
	    	   downY = event.getY();
	    	   mode = DRAG;
	           returnValue = true;
	    	   break;
	       case MotionEvent.ACTION_POINTER_DOWN:
	           oldDist = spacing(event);
	           oldAng = twist(event);
	           if(oldDist>10){
	               mode = ZOOM;
	           }
	           returnValue = true;
	           break;
	       
	       case MotionEvent.ACTION_UP:
	       case MotionEvent.ACTION_POINTER_UP:
	           // Lifting any finger ends both modes. After a pinch, the remaining finger does not
	           // drag until a new ACTION_DOWN.
	           mode = NONE;
	           returnValue = true;
	           break;
	       case MotionEvent.ACTION_MOVE:
	           if(mode == DRAG) {
	        	   moveX = event.getX();
		    	   moveY = event.getY();
		       
		    	   // Passes one third of the movement since the previous event. A 30 px swipe
		    	   // right gives 10, and the origin is then reset so the next event measures from
		    	   // here.
		    	   tacheView.setTacheLocation((moveX-downX)/3, 
						 (moveY-downY)/3);
		    	   // store new location as origin
		    	   downX = moveX;
		    	   downY= moveY;
		    	   tacheView.invalidate();
	        }
	           else if(mode == ZOOM) {
	               float newDist = spacing(event);
	               if(newDist>10){
	                   // Each move event scales by a fixed 3%, whatever the size of the change. A
	                   // spread from 200 to 210 px gives 1.03, and oldDist becomes 210 for the
	                   // next comparison.
	                   if(newDist > oldDist){
	                       tacheView.zoomTache(1.03f);
	                       oldDist = newDist;
	                   }
	                   else {
	                       tacheView.zoomTache(0.97f);
	                       oldDist = newDist;
	                   }
	                   tacheView.invalidate();
	               }
	               }
	           returnValue = true;
	           break;
	}
	return returnValue;
	}
	
    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
       // Euclidean distance between pointers 0 and 1. It is only called on ACTION_POINTER_DOWN or
       // in ZOOM mode, when two pointers are down.
       float x = event.getX(0) - event.getX(1);
       float y = event.getY(0) - event.getY(1);
       return FloatMath.sqrt(x * x + y * y);
    }
    
    /** Slope of the line between the first two fingers */
    private float twist(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // A vertical finger line would divide by zero, so x is replaced by 0.1, giving y/0.1.
        if(x==0){x=0.1f;}
        return y/x;
     }
	
    
	float downX,downY,moveX,moveY = 0;
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// colourBar is the brightness bar of newmain; progress 50 maps to a factor of 1.0.
		if (seekBar==colourBar)
		{
			// Change the background panel brightness
			tacheView.colourChange((float)progress/50);	
		}

		// Runs for any seek bar that reports a change, not only colourBar.
		tacheView.invalidate();
	}
	public void savePicture() {
		    // pathname may come back null; the share branch of onClick checks for that.
		    pathname = tacheView.saveBitmap(getContentResolver());
		
		// Need to use another Intent to send a broadcast message to the
			    // MediaScanner to tell it about the image we saved.
		    sendBroadcast(new Intent(
	                Intent.ACTION_MEDIA_MOUNTED, 
	                Uri.parse("file://"+ 
	                      Environment.getExternalStorageDirectory())));

	            
		
	}
	private void sharePicture(String imagepath) {
        
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The path from saveBitmap is passed unchanged as the EXTRA_STREAM Uri.
        Uri screenshotUri = Uri.parse(imagepath);
        
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        Log.d(TAG,"Sharing intent!");
        startActivity(Intent.createChooser(sharingIntent, "Share image using"));
}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}



	@Override
	public void onClick(View v) {
		
		// Save flow: write the image, count it, then show the thirdscreen layout.
		if(v == savebutton){
			savePicture();
			
			// now increment the saving counter and display the pay dialogue on saving
			numbersaved = pref.getInt("taken", 0);
			// The count is read from storage just before writing count+1, so this activity's own
			// in-memory value never drifts from storage.
			SharedPreferences.Editor ed = pref.edit();
            ed.putInt("taken", numbersaved+1);
            ed.commit();
            
            // Replaces the editing screen; from here only imageView and share are given listeners.
            setContentView(R.layout.thirdscreen);
            imageView = (ImageView)findViewById(R.id.imageView3);
            imageView.setOnClickListener(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            share = (ImageView)findViewById(R.id.imageView4);
            share.setOnClickListener(this);
         // then trigger payscreen
            tracker.trackPageView("/makethesale");
            Log.d(TAG,"saved a total of " + Integer.toString(numbersaved));
            
            // numbersaved holds the count before this save. The first save ever reads 0 and shows
            // no dialog; every later save reads 1 or more and shows it.
            if(numbersaved > 0){
            	makethesale();
            }
		}else if(v == rleft)
		{
			tacheView.rotateTache(-0.5f);
		}else if(v == rright)
		{
			tacheView.rotateTache(0.5f);
		}else if(v == imageView)
		{
			finish();
		}else if(v == share)
		{
			// Null means saveBitmap gave back no path, so there is nothing to share.
			if(pathname == null)
			{
				Toast toast = Toast.makeText(AttachActivity.this,
	                    "Sorry your image didn't save, maybe you need space on your SD card", Toast.LENGTH_LONG);
	            toast.show();
	            tracker.trackPageView("/brokenshared");  
	            tracker.dispatch();
				
			}
			else
		{
			sharePicture(pathname);
			tracker.trackPageView("/shared");  
            tracker.dispatch();
					}
		}
		
	}
	private void makethesale() {
		// The dialog is not cancelable, so it closes only through Yes or No.
		if(!paid)
		{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Please consider purchasing the full version of Attach-a-Moustache. You'll get over 10 new taches and no ads for a very low price! Would you like to be taken to full versions market page?")
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   tracker.trackPageView("/wentomarket");
		        	   tracker.dispatch();
		        	   Intent intent = new Intent(Intent.ACTION_VIEW);
		        	   // Opens the store page for the package named in this market URI.
		        	   intent.setData(Uri.parse("market://details?id=com.welviro.attachamoustache.full"));
		        	   startActivity(intent);
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
		}
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the tracker started in onCreate with this activity, so it is not kept referenced.
		tracker.stop();
	}

}
