/*
 * Stand-in for the old mobile ads library's ad request: an ad service is not rebuilt here, so the
 * request carries nothing.
 */
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * The device is ignored here; the real request records it.
	 */
	public AdRequest addTestDevice(String device) {
		return this;
	}
}
