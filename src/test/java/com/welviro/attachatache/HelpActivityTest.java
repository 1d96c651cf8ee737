/*
 * Checks that the help text follows the default Locale. Each test sets the locale, builds the
 * start activity, follows the Intent it starts and compares helptext with that language's string
 * resource.
 */
package com.welviro.attachatache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
	/**
	 * Captured before any test changes the locale, and restored after each test.
	 */
	private final Locale before = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(before);
	}

	private static HelpActivity helpOpenedUnder(Locale locale) {
		Locale.setDefault(locale);
		attachatache start = Robolectric.buildActivity(attachatache.class).setup().get();
		// Under these locales attachatache opens help on creation; with the default locale,
		// StartScreenTest finds no started activity.
		Intent help = shadowOf(start).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		return Robolectric.buildActivity(HelpActivity.class, help).setup().get();
	}

	@Test
	public void japaneseLocaleShowsJapaneseHelpAndATapClosesIt() {
		HelpActivity help = helpOpenedUnder(Locale.JAPAN);
		assertEquals(help.getString(R.string.jap_help), help.helptext.getText().toString());
		help.helptext.performClick();
		// Tapping the text finishes the activity.
		assertTrue(help.isFinishing());
	}

	@Test
	public void koreanLocaleShowsKoreanHelp() {
		HelpActivity help = helpOpenedUnder(Locale.KOREA);
		assertEquals(help.getString(R.string.kor_help), help.helptext.getText().toString());
	}
}
