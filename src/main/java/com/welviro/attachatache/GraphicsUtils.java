package com.welviro.attachatache;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class GraphicsUtils {
	protected static final String fname = "victim.jpg";
	
	/**
	 * Returns a new bitmap rotated 90 degrees clockwise with filtering; the input bitmap is not
	 * changed.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap){		// declare matrix
		Matrix matrix = new Matrix();
		// rotate bitmap 90 degrees
		matrix.postRotate(90);
		// create a new bitmap using original bitmap and matrix
		return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
	}
		
}
