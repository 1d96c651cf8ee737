/*
 * Checks the tache chooser: the arrows step through eight previews and wrap at both ends, and the
 * use button passes the shown tache on as the "Tache" extra.
 */
package com.welviro.attachatache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectTacheTest {

	private static int preview(SelectTache s) {
		// Resource id the preview background was created from.
		return shadowOf(s.bground.getBackground()).getCreatedFromResId();
	}

	@Test
	public void arrowsWrapAtBothEndsAndTheShownTacheIsPassedOn() {
		SelectTache select = Robolectric.buildActivity(SelectTache.class).setup().get();
		assertEquals(R.drawable.aamselect1, preview(select));

		select.leftMove.performClick();
		assertEquals(R.drawable.aamselect8, preview(select));
		select.rightMove.performClick();
		select.rightMove.performClick();
		assertEquals(R.drawable.aamselect2, preview(select));

		select.useThisTache.performClick();
		Intent attach = shadowOf(select).getNextStartedActivity();
		assertEquals(AttachActivity.class.getName(), attach.getComponent().getClassName());
		// aamselect2 is shown and 1 is passed, so the extra counts from zero.
		assertEquals(1, attach.getIntExtra("Tache", -1));
	}
}
