/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves here. Not the
 * real library: a plain flat map with no tiles and no network, just enough for the app to run.
 */
package com.google.android.maps;

import android.app.Activity;

/** The screen that holds a MapView. */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
