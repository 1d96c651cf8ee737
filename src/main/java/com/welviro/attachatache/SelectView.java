/*
 * An ImageView that keeps three hit rectangles (left, right and centre) and tells which one
 * contains a point. Inflation rescales the rectangles by the view's measured height over 800 and
 * width over 600. Callers then use onHotArea to map a touch to 1, 2, 3 or 0.
 */
package com.welviro.attachatache;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class SelectView extends ImageView {

	private static final String TAG = "SelectView";
	/**
	 * Start out empty, so onHotArea returns 0 until a setter supplies coordinates.
	 */
	private Rect left,right,centre;
	
	public SelectView(Context context) {
		super(context);
		left = new Rect();
		right = new Rect();
		centre = new Rect();
		
	}

	
	public SelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		left = new Rect();
		right = new Rect();
		centre = new Rect();
	}
	
	// scales the rectangles as appropriate
	private void adjustAreas(){
		 float dx = super.getMeasuredHeight()/800f;
		 float dy = super.getMeasuredWidth()/600f;
		 
		 Log.d(TAG,"DX = " + Float.toString(dx) + " DY = " + Float.toString(dy));
		 
		 // Every edge is multiplied and truncated. With dx 0.5 and dy 0.8, a rectangle
		 // (100,200,300,400) becomes (50,160,150,320).
		 left.set((int)(left.left*dx),(int)(left.top*dy),(int)(left.right*dx),(int)(left.bottom*dy));
		 right.set((int)(right.left*dx),(int)(right.top*dy),(int)(right.right*dx),(int)(right.bottom*dy));
		 centre.set((int)(centre.left*dx),(int)(centre.top*dy),(int)(centre.right*dx),(int)(centre.bottom*dy));		
	}
	
	@Override
	public void onFinishInflate(){
		super.onFinishInflate();
		adjustAreas();
		
	}

	/**
	 * Replaces the rectangle with unscaled coordinates; adjustAreas runs only from
	 * onFinishInflate, not here.
	 */
	public void setLeft(int x1, int y1, int x2, int y2){
		left = new Rect(x1,y1,x2,y2);
	}
	
	public void setRight(int x1, int y1, int x2, int y2){
		right = new Rect(x1,y1,x2,y2);
	}
	
	public void setCentre(int x1,int y1, int x2, int y2){
		centre = new Rect(x1,y1,x2,y2);
	}
	
	// 1 = left, 2 = right, 3 = centre, 0 = none
	public int onHotArea(float x, float y){
		// Checked in the order left, right, centre, so a point inside overlapping areas reports
		// the first match.
		int s = 0;
		if(left.contains((int)x,(int)y))
		{
				s = 1;
		}else if(right.contains((int)x, (int)y)){
			s = 2;
		}else if(centre.contains((int)x, (int)y)){
			s = 3;
		}
		return s;
	}
	
}
