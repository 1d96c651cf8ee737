/*
 * Tests the gallery path of the photo-source screen. The gallery button must start an ACTION_PICK
 * on external images for a result. A RESULT_OK reply with a content URI must copy that URI's bytes
 * unchanged into the private file GraphicsUtils.fname and start SelectTache. A cancelled pick must
 * leave no file and start nothing.
 */
package com.welviro.attachatache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SourceImageTest {

	@Test
	public void galleryPickIsCopiedPrivatelyAndOpensTheTacheChoice() throws Exception {
		SourceImage source = Robolectric.buildActivity(SourceImage.class).setup().get();
		source.gallery.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(source).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		byte[] photo = new byte[3000];
		// These bytes are not a valid image, so an exact match proves a byte-for-byte copy, not a
		// decode and re-encode.
		for (int i = 0; i < photo.length; i++) photo[i] = (byte) (i * 7);
		File picked = File.createTempFile("picked", ".jpg");
		Files.write(picked.toPath(), photo);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The resolver serves the temp file's bytes for the picked URI.
		shadowOf(source.getContentResolver()).registerInputStream(uri, new FileInputStream(picked));

		shadowOf(source).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertArrayEquals(photo, Files.readAllBytes(source.getFileStreamPath(GraphicsUtils.fname).toPath()));
		assertEquals(SelectTache.class.getName(),
				shadowOf(source).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledPickChangesNothing() {
		SourceImage source = Robolectric.buildActivity(SourceImage.class).setup().get();
		source.gallery.performClick();
		// The pick Intent is taken from the started list, so the reply can be matched to it.
		Intent pick = shadowOf(source).getNextStartedActivity();
		shadowOf(source).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertFalse(source.getFileStreamPath(GraphicsUtils.fname).exists());
		assertNull(shadowOf(source).getNextStartedActivity());
	}
}
