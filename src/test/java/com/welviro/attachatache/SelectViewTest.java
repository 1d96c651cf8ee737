/*
 * Checks hit-testing of SelectView's three tap zones, which overlap here.
 */
package com.welviro.attachatache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectViewTest {

	@Test
	public void tapZonesAreFoundInOrderLeftRightCentre() {
		SelectView view = new SelectView(RuntimeEnvironment.getApplication());
		view.setLeft(0, 0, 100, 100);
		view.setRight(200, 0, 300, 100);
		view.setCentre(50, 0, 250, 100);
		// Zones are tried left, right, centre, so 75 and 225 go to the side zones; 0 means no
		// zone.
		assertEquals(1, view.onHotArea(10, 10));
		assertEquals(2, view.onHotArea(290, 50));
		assertEquals(3, view.onHotArea(150, 50));
		assertEquals(1, view.onHotArea(75, 50));
		assertEquals(2, view.onHotArea(225, 50));
		assertEquals(0, view.onHotArea(150, 150));
	}
}
