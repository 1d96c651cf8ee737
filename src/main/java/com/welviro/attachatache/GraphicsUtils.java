package com.welviro.attachatache;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class GraphicsUtils {
	protected static final String fname = "victim.jpg";
	
	/**
	 * Returns a new bitmap rotated 90 degrees clockwise with filtering; the input bitmap is not
	 * changed.
	 */
	public static Bitmap rotateBitmap(Bitmap _b){		// declare matrix
		Matrix _m = new Matrix();
		// rotate bitmap 90 degrees
		_m.postRotate(90);
		// create a new bitmap using original bitmap and matrix
		Bitmap _a = Bitmap.createBitmap(_b,0,0,_b.getWidth(),_b.getHeight(),_m,true);
		
		
		return _a;
	}
		
}
