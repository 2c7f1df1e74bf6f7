/*
 * Tests MapsAesLocation, opened from the map button of MainActivity. It checks the marker layers
 * built for alerted locations, the tap round trip in which a marker is swapped for its info bubble
 * and back, cancelling, and the my-location button. Taps are turned into pixel touches through the
 * map's projection, because the layers hit-test in pixels.
 */
package com.torlaZa.aes;

import android.graphics.Point;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * Taps pixelsUp pixels above the point. A marker bound by boundCenterBottom spans from its
	 * height above the point down to the point, and Rect.contains leaves out the bottom edge. A
	 * tap exactly on the point therefore misses, while one 10 px up hits.
	 */
	private static void tap(MapView mapView, GeoPoint at, int pixelsUp) {
		Point p = mapView.getProjection().toPixels(at, null);
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y - pixelsUp, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y - pixelsUp, 0));
	}

	/**
	 * True while an InfoItemizedOverlay is among the layers.
	 */
	private static boolean hasBubble(List<Overlay> layers) {
		for (Overlay layer : layers)
			if (layer instanceof InfoItemizedOverlay)
				return true;
		return false;
	}

	private static MapsAesLocation openMap(MainActivity ma) {
		ma.findViewById(R.id.imageViewMaps).performClick();
		return Fixture.runStarted(MapsAesLocation.class);
	}

	@Test
	public void mapShowsAlertedLocationsAndAMarkerTapShowsThenClosesItsBubble() throws Exception {
		Fixture.addLocation("Speed cam", 0.0045, "90", null);
		Fixture.addLocation("Lights cam", 0.009, "", "1");
		MainActivity ma = Fixture.start();
		// Before any fix the map button starts no MapsAesLocation, so runStarted returns null.
		assertNull(openMap(ma));

		Fixture.moveTo(0);
		MapsAesLocation map = openMap(ma);
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		List<Overlay> layers = mapView.getOverlays();
		// One CustomItemizedOverlay for each of the two locations, plus one other layer.
		assertEquals(3, layers.size());
		CustomItemizedOverlay speed = null;
		for (Overlay layer : layers) {
			if (layer instanceof CustomItemizedOverlay) {
				CustomItemizedOverlay markers = (CustomItemizedOverlay) layer;
				// mode indexes MainActivity.locationObjs, and that location's traffic-light flag
				// selects the marker image.
				boolean lights = MainActivity.locationObjs.get(markers.mode).isTrafficLight();
				assertEquals(lights ? R.drawable._10_camtraffic_74x97 : R.drawable._10_camspeed_74x97, Fixture.resId(markers.getDrawable()));
				if (!lights)
					speed = markers;
			}
		}
		// createItem reads mOverlays directly and gives the camera's point.
		GeoPoint camera = speed.createItem(0).getPoint();

		tap(mapView, camera, 10);
		// The tap took the item off its layer, leaving the layer empty, and added the bubble
		// layer.
		assertEquals(0, speed.size());
		assertTrue(hasBubble(layers));

		// A second tap at the same spot closes the bubble and puts the item back.
		tap(mapView, camera, 10);
		assertFalse(hasBubble(layers));
		assertTrue(speed.size() > 0);

		// Calling the map's cancel listener finishes the activity.
		map.getCancelListener().onCancel(null);
		assertTrue(map.isFinishing());
	}

	@Test
	public void myLocationButtonWaitsForAFixThenCentresOnIt() throws Exception {
		Fixture.addLocation("Speed cam", 0.0045, "90", null);
		MainActivity ma = Fixture.start();
		// A fix about 110 m north, sent before the map opens.
		Fixture.moveTo(0.001);
		MapsAesLocation map = openMap(ma);
		MapView mapView = (MapView) map.findViewById(R.id.mapView);

		map.findViewById(R.id.imageViewCurrPosition).performClick();
		// The fix from before the map opened is not used; the button waits for a later one.
		assertEquals("Waiting for your location\u2026", ShadowToast.getTextOfLatestToast());

		Fixture.moveTo(0);
		map.findViewById(R.id.imageViewCurrPosition).performClick();
		// Home in microdegrees; after the second click it sits at the view's centre pixel.
		Point centre = mapView.getProjection().toPixels(new GeoPoint((int) (Fixture.LAT * 1e6), (int) (Fixture.LON * 1e6)), null);
		assertEquals(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), centre);
	}
}
