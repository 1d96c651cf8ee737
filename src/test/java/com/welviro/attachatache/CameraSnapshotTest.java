/*
 * Runs the camera path end to end. A 60×40 JPEG, red on the left half and blue on the right, is
 * named by the camera.picture property and becomes the bytes the camera returns. SourceImage's
 * take-new button starts CameraSnapshot, and its shutter click stores the picture. The test
 * expects the stored picture 40 wide and 60 high, and expects SelectTache to open.
 */
package com.welviro.attachatache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraSnapshotTest {

	@After
	public void forgetPicture() {
		// Cleared after each test, so a later camera test gets the default plain picture instead
		// of this file.
		System.clearProperty("camera.picture");
	}

	@Test
	public void shutterStoresThePictureTurnedUprightAndOpensTheTacheChoice() throws Exception {
		// 60 by 40, left half red and right half blue
		Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(picture).drawRect(0, 0, 30, 40, red);
		File file = File.createTempFile("camera", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		System.setProperty("camera.picture", file.getPath());

		SourceImage source = Robolectric.buildActivity(SourceImage.class).setup().get();
		source.takenew.performClick();
		Intent camera = shadowOf(source).getNextStartedActivity();
		CameraSnapshot snapshot = Robolectric.buildActivity(CameraSnapshot.class, camera).setup().get();
		snapshot.findViewById(R.id.moustachebutton).performClick();

		Bitmap victim = BitmapFactory.decodeFile(snapshot.getFileStreamPath(GraphicsUtils.fname).getPath());
		assertEquals(40, victim.getWidth());
		assertEquals(60, victim.getHeight());
		// turned clockwise: the left (red) half is now on top
		assertEquals(255, Color.red(victim.getPixel(20, 10)), 40);
		assertEquals(255, Color.blue(victim.getPixel(20, 50)), 40);
		assertEquals(SelectTache.class.getName(),
				shadowOf(snapshot).getNextStartedActivity().getComponent().getClassName());
	}
}
