package com.welviro.attachatache;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.OutputStream;

/**
 * Custom view that draws a background photo scaled to fill the view, with a moustache bitmap on
 * top transformed by the matrix m and tinted by its own paint.
 */
public class TacheView extends View {
	Bitmap bg, tache, tacheOrig, alteredBitmap;
	Paint paint = new Paint();
	Paint tpaint = new Paint();
	ColorMatrix cm = new ColorMatrix();
	ColorMatrix tcm = new ColorMatrix();
	Matrix m = new Matrix();
	float tacheX, tacheY, contrast;
	private float totalZoom=0;
	private final String TAG="TacheView";
	private Rect banner = new Rect();
	float brightness=2f;
	Rect can = new Rect();
	RectF hotArea = new RectF();
	GoogleAnalyticsTracker tracker;
	public TacheView(Context context, AttributeSet attrs){
		super(context, attrs);
			ColorMatrix cm = new ColorMatrix();
	
			// An identity ColorMatrix, so the background paint starts with a filter that leaves
			// colours unchanged until colourChange is called.
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(filter);
			
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.start(context.getString(R.string.analytics_id), context);
		}
	
	void setTache(Bitmap newTache){
	    // Working copy of the incoming bitmap; tacheOrig keeps an untouched copy so every redraw
	    // re-applies m to the original rather than stacking transforms on an already transformed
	    // image.
	    tache=Bitmap.createBitmap(newTache);  		//had to add this here to make a copy to work on
		tacheOrig = Bitmap.createBitmap(tache);
		// Requires tacheX and tacheY to be set first, otherwise the hot area starts at 0,0.
		setHotArea();
	}
	void setBg(Bitmap newBg){
		// on API levels above 10 the image is turned by 90 degrees
		if (Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1) {
			Matrix m = new Matrix();
			m.postRotate(90);
			// The last argument enables filtering while rotating; the result swaps width and
			// height, so a 640x480 input becomes 480x640.
			bg=Bitmap.createBitmap(newBg, 0, 0, newBg.getWidth(), newBg.getHeight(), m, true);
		} else bg = newBg;
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        if(tache!=null&& bg!=null)
        {
        		canvas.drawBitmap(bg, null, can, paint);
        		int width=(tacheOrig.getWidth());
                int height = (tacheOrig.getHeight());
        		// Rebuilt from tacheOrig on each draw; m holds the accumulated rotation and scale,
        		// so the drawn image is always the original put through the full transform once.
        		alteredBitmap = Bitmap.createBitmap(tacheOrig, 0, 0, width, height, m, false);
        		tache = Bitmap.createBitmap(alteredBitmap);
        		canvas.drawBitmap(tache, tacheX, tacheY, tpaint); //draw bitmap to canvas
        }
    }
    	/**
    	 * Moves by a delta rather than setting an absolute position; the starting point comes from
    	 * onSizeChanged.
    	 */
    	void setTacheLocation(float x, float y){
    		tacheX+=x;
    		tacheY+=y;
    	}
    
    void rotateTache(float r){
    	// Pivot is the centre of the current tache, whose size changes after rotation or scaling,
    	// so the pivot drifts as transforms accumulate.
    	m.postRotate(r,(float)(tache.getWidth()/2), (float)(tache.getHeight()/2));
    	invalidate();
    }
    
    void zoomTache(float z){
    	Log.d(TAG,"Zoomed by "+Float.toString(totalZoom));
    	// Scales m about the tache centre but does not invalidate, so the change shows only on the
    	// next redraw.
    	m.postScale(z, z, (float)(tache.getWidth()/2), (float)(tache.getHeight()/2));
    }
    
    RectF getHotArea(){
    	// Uses the size of the last drawn tache, so after rotation the box covers its whole
    	// bounding rectangle.
    	hotArea.set(tacheX, tacheY, tacheX+tache.getWidth(), tacheY+tache.getHeight());
    	return hotArea;
    }
    private void setHotArea(){
    	hotArea.set(tacheX, tacheY, tacheX+tache.getWidth(), tacheY+tache.getHeight());
    }    
    private void setHotArea(float z){
    	hotArea.set(tacheX, tacheY, tacheX+(tache.getWidth()*z), tacheY+(tache.getHeight()*z));
    }    
    void colourChange(float c){
			// One value sets both contrast and brightness, so c=1 scales channels by 1 and adds 1,
			// which is close to the unfiltered image.
			contrast=brightness=c;
  			cm.set(new float[] { contrast, 0, 0, 0, brightness, //R
  					0, contrast, 0, 0, brightness, //G
  					0, 0, contrast, 0, brightness,  //B
  					0, 0, 0, 1, 0 }); //A
  			paint.setColorFilter(new ColorMatrixColorFilter(cm));
    }
    
    public void save(OutputStream out){	
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Initial tache position: horizontally centred, two thirds down; this resets any move when
        // the view size changes.
        tacheX=getWidth()/2;
        tacheY=getHeight()*2/3;
        // Destination rectangle for the background, which is stretched to the full view whatever
        // its aspect ratio.
        can.set(0,0,getWidth(),getHeight());
        Log.d(TAG,"tacheView set up with " + Float.toString(getWidth()) + " by " + Float.toString(getHeight()));

    }
    
    public void clear(){
    	invalidate();
    }
    
    private Bitmap setBlackWhite(Bitmap bitmap)
    {
    	// RGB_565 drops the alpha channel, so transparent pixels come out opaque.
    	Bitmap bmResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);

    	Canvas c = new Canvas(bmResult);
    	Paint paint = new Paint();
    	ColorMatrix cm = new ColorMatrix();
    	cm.setSaturation(0);
    	ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
    	paint.setColorFilter(f);
    	c.drawBitmap(bitmap, 0, 0, paint);
    	return bmResult;
    }
    
    public void tacheColourChange(float c){
    		tcm.set(new float[] { c, 0, 0, 0, c, //R
  					0, c, 0, 0, c, //G
  					0, 0, c, 0, c,  //B
  					0, 0, 0, 1, 0 }); //A
  			tpaint.setColorFilter(new ColorMatrixColorFilter(tcm));    	
    }
    
    
    public boolean saveBitmap(OutputStream outfile){
    	// set the return image to be the same size as the screen
    	Bitmap savebitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas savecan = new Canvas(savebitmap);
    	savecan.drawBitmap(bg, null, can, paint); //This draws the actual bitmap on the canvas
    	//... then place the tache on top
		Bitmap saveAlteredBitmap = Bitmap.createBitmap(tacheOrig, 0, 0, tacheOrig.getWidth(), tacheOrig.getHeight(), m, false);
		Bitmap saveTache = Bitmap.createBitmap(saveAlteredBitmap);
		savecan.drawBitmap(saveTache, tacheX, tacheY, tpaint); //draw bitmap to canvas
    	try{
    		// JPEG at quality 90; transparency is lost, and a failed write returns false.
    		return savebitmap.compress(Bitmap.CompressFormat.JPEG, 90, outfile);
    	}
    	catch(Exception e){e.printStackTrace(); return false;}
    }
    
    // saves at the size of the background image
    public boolean hiresSave(OutputStream outfile){
    	// set the return image to be the same size as the background
    	Bitmap savebitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas savecan = new Canvas(savebitmap);
    	// Scales the view-sized layout up to the background, so the photo fills the whole bitmap
    	// and the tache keeps its place and size relative to it.
    	savecan.scale((float)bg.getWidth()/getWidth(), (float)bg.getHeight()/getHeight());
    	savecan.drawBitmap(bg, null, can, paint); //This draws the actual bitmap on the canvas
    	//... then place the tache on top
		Bitmap saveAlteredBitmap = Bitmap.createBitmap(tacheOrig, 0, 0, tacheOrig.getWidth(), tacheOrig.getHeight(), m, false);
		Bitmap saveTache = Bitmap.createBitmap(saveAlteredBitmap);
		savecan.drawBitmap(saveTache, tacheX, tacheY, tpaint); //draw bitmap to canvas
    	try{
    		return savebitmap.compress(Bitmap.CompressFormat.JPEG, 90, outfile);
    	}
    	catch(Exception e){e.printStackTrace(); return false;}
    }    
    public String saveBitmap(ContentResolver mediaResolver) {
    	Bitmap savebitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas savecan = new Canvas(savebitmap);
    	savecan.drawBitmap(bg, null, can, paint); //This draws the actual bitmap on the canvas
    	//... then place the tache on top
        Bitmap saveAlteredBitmap = Bitmap.createBitmap(tacheOrig, 0, 0, tacheOrig.getWidth(), tacheOrig.getHeight(), m, false);
		Bitmap saveTache = Bitmap.createBitmap(saveAlteredBitmap);
		savecan.drawBitmap(saveTache, tacheX, tacheY, tpaint); //draw bitmap to canvas
		// add banner graphic to savecan
		banner.set(0, 0, getWidth(), getHeight()/10);
		Bitmap mBanner = BitmapFactory.decodeResource(getResources(),R.drawable.moustachebanner );
		savecan.drawBitmap(mBanner, null, banner, null);
		// Returns null when the insert fails; that result is reported to analytics as "/nosave"
		// and returned to the caller.
		String pathname = MediaStore.Images.Media.insertImage(mediaResolver, savebitmap, null, "Created by Attach-a-Moustache");
		if(pathname==null) {
			Log.d(TAG,"Image didn't insert!");
			tracker.trackPageView("/nosave");
		} else tracker.trackPageView("/saved");
    	return pathname;
    }
}
