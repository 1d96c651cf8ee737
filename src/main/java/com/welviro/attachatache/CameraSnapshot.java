/*
 * Opens the camera on resume and releases it on pause, while the surface callbacks record whether
 * the preview surface exists. The preview starts in whichever of onResume or surfaceCreated runs
 * second, so the two may arrive in either order. A shutter tap requests a JPEG. onPictureTaken
 * decodes it, passes it through GraphicsUtils.rotateBitmap and writes it to GraphicsUtils.fname,
 * then starts SelectTache.
 */
package com.welviro.attachatache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a new photo with the camera: the preview runs on the surface, the shutter button takes a
 * picture, which is turned upright and stored privately before the tache selection opens.
 */
public class CameraSnapshot extends Activity implements SurfaceHolder.Callback,
														View.OnClickListener,
														Camera.PictureCallback{
	private static final String TAG = "CameraSnapshot";
	SurfaceView surfaceView;
	SurfaceHolder holder;
	ImageView shutter;
	/**
	 * Set to null in onPause; the surface and click callbacks check it before use.
	 */
	Camera camera;
	/**
	 * True from surfaceCreated until surfaceDestroyed; tells onResume whether the preview can
	 * start at once.
	 */
	boolean surfaceReady = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.snapshots);
		
		surfaceView = (SurfaceView)findViewById(R.id.surfaceview);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		
		shutter = (ImageView)findViewById(R.id.moustachebutton);
		shutter.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the surface does not exist yet, surfaceCreated starts the preview instead.
		camera = Camera.open();
		if(surfaceReady){
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(camera != null){
			// The preview stops before release, and clearing the field makes the callbacks do
			// nothing until the next resume.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			// The display must be attached before startPreview. An IOException is only logged,
			// which leaves the screen without a preview.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "Preview failed", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder h) {
		surfaceReady = true;
		if(camera != null){
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder h) {
		surfaceReady = false;
		if(camera != null){
			// Only the preview stops here; the camera stays open until onPause.
			camera.stopPreview();
		}
	}

	@Override
	public void onClick(View v) {
		if(v == shutter && camera != null){
			// Only the JPEG callback is given, so onPictureTaken receives compressed bytes.
			camera.takePicture(null, null, this);
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera c) {
		// Null means the bytes did not decode, and then nothing is written or started.
		Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
		if(picture == null){
			Log.d(TAG, "Picture could not be decoded");
			return;
		}
		try {
			// store the upright picture where the gallery path puts a picked one
			FileOutputStream fos = openFileOutput(GraphicsUtils.fname, MODE_PRIVATE);
			// MODE_PRIVATE replaces any earlier file, so each shot overwrites the last.
			GraphicsUtils.rotateBitmap(picture).compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			startActivity(new Intent(this, SelectTache.class));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
