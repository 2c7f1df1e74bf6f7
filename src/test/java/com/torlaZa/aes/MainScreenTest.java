/*
 * Tests MainActivity's start-up. A stored dayMode of false must bring back the night header, title
 * colour and icons, and the ad slot and loading view must show. Recreating the activity during the
 * load delay must not crash the loading thread. Only database rows that have a latitude may become
 * locations.
 */
package com.torlaZa.aes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void startShowsHeaderAndMenuAndRestoresNightMode() throws Exception {
		// Stored before start, so the activity restores night mode during launch.
		Fixture.storeChoice("dayMode", false);
		MainActivity ma = Fixture.start();

		TextView title = (TextView) ma.findViewById(R.id.textView1);
		assertEquals(View.VISIBLE, ma.findViewById(R.id.headerLayout).getVisibility());
		assertEquals("AES Alert", title.getText().toString());
		assertEquals(ma.getResources().getColor(R.color.color_title_n), title.getCurrentTextColor());
		assertEquals(R.drawable._11_bck_black, Fixture.resId(ma.findViewById(R.id.headerLayout).getBackground()));
		assertEquals(R.drawable._08_setup_n_64, Fixture.icon(ma, R.id.settingImage));
		// No radiusIndex was stored, so the default 5 km icon shows, in its night variant.
		assertEquals(R.drawable._05_scan5km_n_64, Fixture.icon(ma, R.id.imageViewFilters));
		assertEquals(R.drawable._04_refresh_n_64, Fixture.icon(ma, R.id.imageViewRefresh));
		assertEquals(R.drawable._07_screenoff_n_64, Fixture.icon(ma, R.id.imageViewAlwaysOn));
		assertEquals(R.drawable._06_day_64, Fixture.icon(ma, R.id.imageViewNMode));
		assertEquals(R.drawable._09_map_n_64, Fixture.icon(ma, R.id.imageViewMaps));
		assertTrue(((LinearLayout) ma.findViewById(R.id.adsLayout2)).getChildAt(0) instanceof AdView);
		// The loading view stays visible after the load because no location fix has arrived yet;
		// AlertTest shows it hiding after one.
		assertEquals(View.VISIBLE, ma.findViewById(R.id.loadingLL).getVisibility());
	}

	@Test
	public void screenRotatedWithinTheLoadWaitLoadsWithoutACrash() throws Exception {
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The load runs on its own thread, whose exceptions would not fail the test, so this
		// handler collects them instead.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			// Null makes waitForLoad wait for this activity's load.
			MainActivity.locationObjs = null;
			// recreate() destroys and rebuilds the activity well before its 2 s load delay ends,
			// so the first instance's load fires after that instance is gone.
			Robolectric.buildActivity(MainActivity.class).setup().recreate();
			Fixture.waitForLoad();
			// Gives any later work of either instance a further second to throw.
			Thread.sleep(1000);
		} finally {
			// Restores the handler even when the load times out, so later tests are unaffected.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// Comparing with an empty list prints the collected exceptions when the assertion fails.
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	@Test
	public void locationsComeFromTheBundledDatabaseWithoutRowsLackingLatitude() throws Exception {
		Fixture.addLocation("Jalan Ampang", 0.01, "60", null);
		// A row with a NULL latitude is not loaded.
		Fixture.addLocation("No position", null, "80", null);
		Fixture.start();

		assertEquals(1, MainActivity.locationObjs.size());
		assertEquals("Jalan Ampang", MainActivity.locationObjs.get(0).getName());
	}
}
