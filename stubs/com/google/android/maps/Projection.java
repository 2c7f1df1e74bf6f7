/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves here. Not the
 * real library: a plain flat map with no tiles and no network, just enough for the app to run.
 */
package com.google.android.maps;

import android.graphics.Point;

/** Converts between map positions and pixels of the MapView. */
public interface Projection {

	/** Fills out, or a new Point when out is null, and returns it. */
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
