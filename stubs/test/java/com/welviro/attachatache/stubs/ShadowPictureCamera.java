/*
 * Stand-in for the camera device, as a Robolectric shadow of android.hardware.Camera. Robolectric's
 * own ShadowCamera hands the JPEG callback an empty array; this one hands it the bytes of the
 * picture file named by the system property camera.picture, or, with none named, a plain
 * one-colour JPEG at the picture size of the camera's parameters.
 */
package com.welviro.attachatache.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
	@RealObject private Camera camera;

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		// The callbacks run at once on the calling thread; a real camera calls them later, after
		// capture.
		if (shutter != null) {
			shutter.onShutter();
		}
		if (raw != null) {
			raw.onPictureTaken(null, camera);
		}
		if (jpeg != null) {
			jpeg.onPictureTaken(picture(), camera);
		}
	}

	private byte[] picture() {
		String file = System.getProperty("camera.picture");
		if (file != null) {
			try {
				return Files.readAllBytes(Paths.get(file));
			} catch (IOException e) {
				throw new IllegalStateException("camera.picture can't be read: " + file, e);
			}
		}
		Camera.Size size = getParameters().getPictureSize();
		Bitmap plain = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
		plain.eraseColor(Color.GRAY);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		plain.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}
}
