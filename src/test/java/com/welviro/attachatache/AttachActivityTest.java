/*
 * Robolectric tests of the editing screen, reached through the tache choice with a plain blue
 * photo stored under GraphicsUtils.fname. They drive the TacheView with built touch events, press
 * the rotate, save, share and close buttons, and read the view's fields directly. The saved
 * picture is checked pixel by pixel, along with the use counter in shared preferences, the
 * purchase prompt and the failure toast. Helper methods build multi-pointer MotionEvents, read a
 * rotation angle from a Matrix and compare colours with room for JPEG loss.
 */
package com.welviro.attachatache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AttachActivityTest {

	/** Stores a plain blue photo as the picked one and opens the editor from the tache choice. */
	private static AttachActivity openEditor(int rightTaps) throws Exception {
		SelectTache select = Robolectric.buildActivity(SelectTache.class).setup().get();
		Bitmap photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// The photo goes into the same private file that the camera and gallery paths write.
		try (FileOutputStream out = select.openFileOutput(GraphicsUtils.fname, 0)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// Starting from the first tache, rightTaps (below eight) becomes the "Tache" extra: 0 for
		// the first tache, 1 for the second.
		for (int i = 0; i < rightTaps; i++) select.rightMove.performClick();
		select.useThisTache.performClick();
		// Replaying the Intent that SelectTache started hands its extras to AttachActivity.
		Intent attach = shadowOf(select).getNextStartedActivity();
		AttachActivity editor = Robolectric.buildActivity(AttachActivity.class, attach).setup().get();
		// Runs all work posted to the main thread, so the editor's state has settled before the
		// tests read it.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	/**
	 * Builds one pointer for each x,y pair in xy, with ids 0, 1 and so on. For example,
	 * (100,100,200,100) makes two pointers, at x 100 and x 200.
	 */
	private static void touch(AttachActivity a, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		a.tacheView.dispatchTouchEvent(
				MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * For a matrix that only scales and rotates, atan2 of the skew-Y and scale-X entries gives the
	 * angle whatever the uniform scale. A 0.5° turn at scale 1.03 still reads 0.5.
	 */
	private static float degrees(Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
	}

	/**
	 * Adds up the per-channel differences and passes under 40. For example, 0x0000FF against
	 * 0x0505F8 gives 5+5+7 = 17.
	 */
	private static void assertColour(int expected, int actual) {
		int d = Math.abs(Color.red(expected) - Color.red(actual))
				+ Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual));
		assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), d < 40);
	}

	@Test
	public void chosenTacheIsDraggedZoomedAndRotated() throws Exception {
		AttachActivity a = openEditor(1);
		TacheView view = a.tacheView;
		assertTrue(view.tacheOrig.sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.moustache)));
		assertEquals("photo subsampled to the screen", 240, a.victim.getWidth());
		float x = view.tacheX, y = view.tacheY;

		// The finger moves 30 and 60, but the tache is expected to move 10 and 20, one third of
		// the travel.
		touch(a, MotionEvent.ACTION_DOWN, 100, 100);
		touch(a, MotionEvent.ACTION_MOVE, 130, 160);
		touch(a, MotionEvent.ACTION_UP, 130, 160);
		assertEquals(x + 10, view.tacheX, 0.01);
		assertEquals(y + 20, view.tacheY, 0.01);

		touch(a, MotionEvent.ACTION_DOWN, 100, 100);
		// The second pointer's down action carries pointer index 1 shifted into the index bits.
		touch(a, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		// Widening the gap from 100 to 150 scales by only 1.03, so zoom goes in fixed 3% steps.
		// Narrowing the gap to 120 then multiplies by 0.97.
		touch(a, MotionEvent.ACTION_MOVE, 100, 100, 250, 100);
		assertEquals(1.03f, view.m.mapRadius(1f), 0.001);
		touch(a, MotionEvent.ACTION_MOVE, 100, 100, 220, 100);
		assertEquals(1.03f * 0.97f, view.m.mapRadius(1f), 0.001);

		// Each rotate tap turns by half a degree: right +0.5, then two left taps end at -0.5.
		a.findViewById(R.id.rightButton).performClick();
		assertEquals(0.5f, degrees(view.m), 0.01);
		a.findViewById(R.id.leftButton).performClick();
		a.findViewById(R.id.leftButton).performClick();
		assertEquals(-0.5f, degrees(view.m), 0.01);
	}

	@Test
	public void savedPictureHoldsDimmedPhotoTacheAndBannerAndIsShared() throws Exception {
		AttachActivity a = openEditor(0);
		TacheView view = a.tacheView;
		// Taken as the tache's top-left before saving; the check below adds half the tache size to
		// reach its centre.
		int tacheX = (int) view.tacheX, tacheY = (int) view.tacheY;
		int tacheColour = view.tacheOrig.getPixel(view.tacheOrig.getWidth() / 2, view.tacheOrig.getHeight() / 2);
		int bannerColour = BitmapFactory.decodeResource(a.getResources(), R.drawable.moustachebanner).getPixel(2, 2);
		// With progress 25 the photo should come out about half as bright. Blue 255 is checked
		// against 128 at x 20, mid-height, away from the banner and the tache.
		a.colourBar.setProgress(25);

		a.findViewById(R.id.saveButton).performClick();
		assertNotNull(a.pathname);
		Bitmap saved;
		// pathname holds a content URI, so the image is read back through the content resolver.
		try (InputStream in = a.getContentResolver().openInputStream(Uri.parse(a.pathname))) {
			saved = BitmapFactory.decodeStream(in);
		}
		assertEquals(view.getWidth(), saved.getWidth());
		assertColour(bannerColour, saved.getPixel(2, 2));
		assertColour(Color.rgb(0, 0, 128), saved.getPixel(20, saved.getHeight() / 2));
		assertColour(tacheColour, saved.getPixel(tacheX + view.tacheOrig.getWidth() / 2,
				tacheY + view.tacheOrig.getHeight() / 2));
		// One save counts one use under "taken" in the "default" preferences; the first save shows
		// no prompt.
		assertEquals(1, a.getSharedPreferences("default", 0).getInt("taken", 0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// imageView4 shares: it opens a chooser around ACTION_SEND, with the saved URI as the
		// stream.
		a.findViewById(R.id.imageView4).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse(a.pathname), send.getParcelableExtra(Intent.EXTRA_STREAM));

		a.findViewById(R.id.imageView3).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void hiresSaveFillsTheLargerPhotoAndScalesTheTache() throws Exception {
		AttachActivity a = openEditor(0);
		TacheView view = a.tacheView;
		// The photo's width and height are the view's height and width, doubled. The output is
		// expected at twice the view's width.
		Bitmap photo = Bitmap.createBitmap(view.getHeight() * 2, view.getWidth() * 2, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		view.setBg(photo);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		view.hiresSave(out);
		Bitmap saved = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
		assertEquals(view.getWidth() * 2, saved.getWidth());
		assertColour(Color.BLUE, saved.getPixel(saved.getWidth() - 5, saved.getHeight() - 5));
		int tw = view.tacheOrig.getWidth(), th = view.tacheOrig.getHeight();
		// At double size the top-left moves to 2·tacheX, and the doubled tache's centre lies tw
		// further on (half of 2·tw).
		assertColour(view.tacheOrig.getPixel(tw / 2, th / 2),
				saved.getPixel((int) (view.tacheX * 2) + tw, (int) (view.tacheY * 2) + th));
	}

	@Test
	public void purchasePromptOpensFromTheSecondSave() throws Exception {
		// The counter lives in the app's preferences, so it carries over to the second editor.
		openEditor(0).findViewById(R.id.saveButton).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		AttachActivity second = openEditor(0);
		second.findViewById(R.id.saveButton).performClick();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(second).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());

		// A third save shows the prompt again. Its negative button only dismisses the dialog and
		// starts nothing.
		second.savebutton.performClick();
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(again.isShowing());
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void failedSaveIsToldInsteadOfShared() throws Exception {
		AttachActivity a = openEditor(0);
		// Makes writes to the first MediaStore image URI throw, so the save fails. pathname stays
		// null, and share shows a "didn't save" toast instead of a chooser.
		shadowOf(a.getContentResolver()).registerOutputStreamSupplier(
				Uri.parse("content://media/external/images/media/1"),
				() -> { throw new IllegalStateException("storage full"); });
		a.findViewById(R.id.saveButton).performClick();
		assertNull(a.pathname);
		a.findViewById(R.id.imageView4).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("didn't save"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
