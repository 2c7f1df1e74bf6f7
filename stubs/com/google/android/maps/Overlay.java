/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves here. Not the
 * real library: a plain flat map with no tiles and no network, just enough for the app to run.
 */
package com.google.android.maps;

import android.graphics.Canvas;

/** A layer of a MapView: drawn in list order, offered taps from the top down. */
public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Returns true when the tap is taken, so that lower layers do not see it. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
