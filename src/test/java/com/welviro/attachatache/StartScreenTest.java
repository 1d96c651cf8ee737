/*
 * Checks the start screen: taps on its top and bottom areas change the background image or open
 * the photo source, and creating it logs a tracked page view.
 */
package com.welviro.attachatache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/**
	 * Resource id that the widget30 layout's background was created from, that is, the image
	 * shown.
	 */
	private static int shown(attachatache a) {
		Drawable bg = ((LinearLayout) a.findViewById(R.id.widget30)).getBackground();
		return shadowOf(bg).getCreatedFromResId();
	}

	@Test
	public void tapsCycleTheHelpImagesAndTheTopAreaOpensThePhotoSource() {
		attachatache a = Robolectric.buildActivity(attachatache.class).setup().get();
		assertEquals(R.drawable.aamstart, shown(a));
		assertNull(shadowOf(a).getNextStartedActivity());

		// The first top tap swaps the start image for the main one; the second starts SourceImage.
		a.topView.performClick();
		assertEquals(R.drawable.aammain, shown(a));
		a.topView.performClick();
		assertEquals(SourceImage.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Bottom taps step through three help images and back to the main one, starting nothing.
		int[] next = {R.drawable.aamhelp1, R.drawable.aamhelp2, R.drawable.aamhelp3, R.drawable.aammain};
		for (int drawable : next) {
			a.bottomView.performClick();
			assertEquals(drawable, shown(a));
		}
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void startIsTrackedWithTheVersion() {
		// Drops log entries from earlier tests.
		ShadowLog.clear();
		Robolectric.buildActivity(attachatache.class).setup();
		// The tracker logs queued hits on dispatch, with custom variables as index=name=value. A
		// match means /loaded was queued with variable 1, "Code version", set to 1.0.
		boolean tracked = ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream()
				.anyMatch(l -> l.msg.contains("/loaded") && l.msg.contains("1=Code version=1.0"));
		assertTrue(tracked);
	}
}
