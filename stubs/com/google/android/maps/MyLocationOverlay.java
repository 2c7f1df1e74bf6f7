/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves here. Not the
 * real library: a plain flat map with no tiles and no network, just enough for the app to run.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * The device's own position, from the gps and network providers while enabled. It is drawn with
 * drawMyLocation, and a tap near it is taken.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
	private static final float TAP_RADIUS_DP = 24f;

	private final LocationManager locationManager;
	private final float density;
	private Location lastFix;

	public MyLocationOverlay(Context context, MapView mapView) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		density = context.getResources().getDisplayMetrics().density;
	}

	public boolean enableMyLocation() {
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
		// Always true here, whereas the real method returns false when no provider could be
		// enabled.
		return true;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	/** The last fix, or null before the first one. */
	public GeoPoint getMyLocation() {
		Location fix = lastFix;
		if (fix == null)
			return null;
		return new GeoPoint((int) (fix.getLatitude() * 1e6), (int) (fix.getLongitude() * 1e6));
	}

	@Override
	public void onLocationChanged(Location location) {
		// No redraw is asked for, so the dot moves only at the next redraw, unlike the real
		// overlay.
		lastFix = location;
	}

	/** Compass accuracy; this stand-in has no compass. */
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		GeoPoint me = getMyLocation();
		if (me == null)
			return false;
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		Point at = projection.toPixels(me, null);
		return Math.hypot(tap.x - at.x, tap.y - at.y) <= TAP_RADIUS_DP * density;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Location fix = lastFix;
		if (!shadow && fix != null)
			drawMyLocation(canvas, mapView, fix, getMyLocation(), System.currentTimeMillis());
	}

	protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
		Point at = mapView.getProjection().toPixels(myLocation, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(at.x, at.y, 8 * density, paint);
	}
}
