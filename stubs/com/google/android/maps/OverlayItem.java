/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves here. Not the
 * real library: a plain flat map with no tiles and no network, just enough for the app to run.
 */
package com.google.android.maps;

/** One point of an ItemizedOverlay; title and snippet are not shown by this stand-in. */
public class OverlayItem {
	private final GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		// Title and snippet are discarded, unlike the real item.
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
