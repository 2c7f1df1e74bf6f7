/*
 * Stand-in for the Google AdMob SDK (com.google.ads), which no registry serves here. Not the real
 * library: an ad service is not rebuilt, so no ad is ever fetched or shown.
 */
package com.google.ads;

/** Size of an ad slot in dp; a width of -1 fills the parent. */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);
	public static final AdSize IAB_MRECT = new AdSize(300, 250);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
