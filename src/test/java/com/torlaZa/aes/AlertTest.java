/*
 * Tests the alert path under Robolectric. Rows go into aes2 through Fixture, MainActivity is
 * started, and GPS fixes are simulated; the test then checks the listed rows, the playing sounds
 * and the registered pending intents. It also drives ProximityIntentReceiver by direct broadcasts,
 * MainActivity.getView for a single row's layout, and LocationObj's reading of speed-limit and
 * traffic-light text.
 */
package com.torlaZa.aes;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {

	@Test
	public void locationsWithinTheRadiusGetRowsNearestFirstWithOneSoundEach() throws Exception {
		// Offsets are degrees north of home, 0.009 being about 1 km. With no radius stored the
		// scan radius is 5 km, so the 20 km row is left out and the other three are listed nearest
		// first.
		Fixture.addLocation("Cam 1 km", 0.009, "90", null);
		Fixture.addLocation("Cam 0.5 km", 0.0045, "60", null);
		Fixture.addLocation("Cam 1.5 km", 0.0135, "110", null);
		Fixture.addLocation("Cam 20 km", 0.18, "80", null);
		MainActivity ma = Fixture.start();

		Fixture.moveTo(0);
		// Distances are cut, not rounded, to one decimal: 0.0045 degrees is about 498 m and shows
		// as 0.4 km.
		assertEquals(Arrays.asList("Cam 0.5 km|0.4 km away", "Cam 1 km|0.9 km away", "Cam 1.5 km|1.4 km away"),
				Fixture.rows(ma));
		// One sound starts for each of the three listed locations.
		assertEquals(3, Fixture.playing());
		assertEquals(View.GONE, ma.findViewById(R.id.loadingLL).getVisibility());

		// At about 11 km north the nearest row, the 20 km one, is about 8.8 km away, beyond the 5
		// km radius, so the list empties.
		Fixture.moveTo(0.1);
		assertEquals(Arrays.asList(), Fixture.rows(ma));
		// The sounds end; fixes outside the radius five minutes on bring no row and no sound back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		Fixture.moveTo(0.1);
		assertEquals(Arrays.asList(), Fixture.rows(ma));
		// Fixture registers the alert sound as 60 s long, so after five minutes no player is still
		// STARTED.
		assertEquals(0, Fixture.playing());

		// Removing the alerts of the list unregisters what setTheAlert registered for it.
		ma.cl.removeAllAlert(MainActivity.locationObjs);
		LocationManager lm = (LocationManager) ma.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(Arrays.asList(), shadowOf(lm).getLocationUpdatePendingIntents(LocationManager.PASSIVE_PROVIDER));
	}

	@Test
	public void proximityBroadcastAddsTheRowOnceAndRemovesIt() throws Exception {
		Fixture.addLocation("Jalan Duta", 0.01, "80", null);
		MainActivity ma = Fixture.start();
		// The same Intent object is reused, and each putExtra overwrites entering before the next
		// send.
		Intent entering = new Intent(Fixture.app(), ProximityIntentReceiver.class).putExtra("index", 0);

		Fixture.app().sendBroadcast(entering.putExtra("entering", true));
		// A second entering broadcast for the same index must not add a second row or a second
		// sound.
		Fixture.app().sendBroadcast(entering.putExtra("entering", true));
		// Broadcasts are delivered through the main looper, so the receiver runs only when idle()
		// drains it.
		Fixture.idle();
		assertEquals(1, Fixture.rows(ma).size());
		assertEquals(1, Fixture.playing());

		Fixture.app().sendBroadcast(entering.putExtra("entering", false));
		Fixture.idle();
		assertEquals(0, Fixture.rows(ma).size());
	}

	@Test
	public void rowShowsSpeedLimitTrafficLightOrUnknownSpeed() throws Exception {
		Fixture.addLocation("Speed", 0.01, "90", null);
		// An empty speed limit with traffic-light text "1" gives a traffic-light row. A null speed
		// with empty traffic-light text gives the unknown-speed row.
		Fixture.addLocation("Lights", 0.01, "", "1");
		Fixture.addLocation("Unknown", 0.01, null, "");
		MainActivity ma = Fixture.start();

		// getView takes a location index and a distance in metres, so 850 m shows as 0.8 km.
		View speed = ma.getView(0, 850f);
		assertEquals("0.8 km away", text(speed, R.id.textViewDistance));
		assertEquals("90", text(speed, R.id.textViewSpeed));
		assertEquals("km/h", text(speed, R.id.textViewUnit));
		assertShown(speed, R.id.textViewSpeed, R.id.textViewUnit);

		View lights = ma.getView(1, 12345f);
		assertEquals("12.3 km away", text(lights, R.id.textViewDistance));
		assertShown(lights, R.id.imageTraffic);

		// 1999 m shows as 1.9 km, not 2.0, because the distance is truncated to one decimal.
		View unknown = ma.getView(2, 1999f);
		assertEquals("1.9 km away", text(unknown, R.id.textViewDistance));
		assertShown(unknown, R.id.speedUnknown);
	}

	@Test
	public void emptySpeedLimitIsUnknownAndAnyTrafficLightTextCounts() throws Exception {
		// The longitude "x" can't be parsed and reads as 0, and a null speed limit reads as "?".
		// Traffic-light text "0" still counts as a traffic light.
		LocationObj noLimit = new LocationObj("A", null, null, "3.1", "x", null, "0");
		assertEquals("A", new JSONObject(noLimit.toString()).getString("location"));
		assertEquals("?", noLimit.getSpeedLimit());
		assertTrue(noLimit.isTrafficLight());
		assertEquals(0, noLimit.longitude, 0);

		// A null name reads back as an empty string, and empty traffic-light text is not a traffic
		// light.
		LocationObj plain = new LocationObj(null, null, null, "3.1", "101.7", "70", "");
		assertEquals("70", plain.getSpeedLimit());
		assertFalse(plain.isTrafficLight());
		assertEquals("", plain.getName());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Of the row's speed views, exactly these are shown. */
	private static void assertShown(View row, int... shown) {
		// Every speed view is checked, so a view that is shown but should be hidden also fails;
		// the resource entry name in the message says which one.
		int[] all = {R.id.textViewSpeed, R.id.textViewUnit, R.id.imageTraffic, R.id.speedUnknown};
		for (int id : all) {
			boolean expected = false;
			for (int s : shown)
				expected |= s == id;
			assertEquals(row.getResources().getResourceEntryName(id), expected,
					row.findViewById(id).getVisibility() == View.VISIBLE);
		}
	}
}
