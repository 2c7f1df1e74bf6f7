/*
 * Tests the header buttons of MainActivity: the scan-radius dialog, refresh, keep-screen-on and
 * the day/night toggle. Each test checks both what the screen shows and what was stored, so a
 * choice is proven to persist and not just to change the view. Locations are seeded through
 * Fixture before start, because the activity loads them during launch.
 */
package com.torlaZa.aes;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlaZa.aes.util.CustomSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	/**
	 * Reads the same private preferences file that CustomSharedPreferences writes, so the asserts
	 * see what a later start would load.
	 */
	private static SharedPreferences choices() {
		return Fixture.app().getSharedPreferences(CustomSharedPreferences.PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Test
	public void scanRadiusChoiceIsStoredAndReloadsWithTheNewRadius() throws Exception {
		// 0.036 degrees is about 4 km. Stored radiusIndex 1 picks 3 km from the list 2, 3, 5, 10
		// km, so a fix at home gives no row.
		Fixture.addLocation("Cam 4 km", 0.036, "90", null);
		Fixture.storeChoice("radiusIndex", 1);
		MainActivity ma = Fixture.start();
		assertEquals(R.drawable._05_scan3km_d_64, Fixture.icon(ma, R.id.imageViewFilters));
		Fixture.moveTo(0);
		assertEquals(0, Fixture.rows(ma).size());

		ma.findViewById(R.id.imageViewFilters).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Scan radius", dialog.getTitle().toString());
		assertEquals("[2 km, 3 km, 5 km, 10 km]", Arrays.toString(dialog.getItems()));
		// Item 2 is 5 km. Choosing it stores the index and reloads the locations, which
		// waitForLoad waits out.
		dialog.clickOnItem(2);
		Fixture.waitForLoad();
		assertEquals(2, choices().getInt("radiusIndex", -1));
		assertEquals(R.drawable._05_scan5km_d_64, Fixture.icon(ma, R.id.imageViewFilters));

		Fixture.moveTo(0);
		// The location is now within 5 km: 0.036 degrees is about 3.98 km and shows cut to 3.9 km.
		assertEquals(Arrays.asList("Cam 4 km|3.9 km away"), Fixture.rows(ma));
	}

	@Test
	public void refreshEmptiesTheListAndReloadsTheLocations() throws Exception {
		Fixture.addLocation("Cam 1 km", 0.009, "90", null);
		MainActivity ma = Fixture.start();
		Fixture.moveTo(0);
		assertEquals(1, Fixture.rows(ma).size());

		ma.findViewById(R.id.imageViewRefresh).performClick();
		// The refresh click empties the rows and shows the loading view at once. The reload itself
		// finishes only after the load delay.
		Fixture.idle();
		assertEquals(0, Fixture.rows(ma).size());
		assertEquals(View.VISIBLE, ma.findViewById(R.id.loadingLL).getVisibility());

		Fixture.waitForLoad();
		// The reload refilled locationObjs with the one stored row.
		assertEquals(1, MainActivity.locationObjs.size());
		Fixture.moveTo(0);
		assertEquals(1, Fixture.rows(ma).size());
	}

	@Test
	public void screenOnToggleKeepsTheScreenOnAndIsStored() throws Exception {
		MainActivity ma = Fixture.start();
		// Child 0 of the content frame is the layout the activity set, whose keep-screen-on flag
		// the toggle changes.
		View main = ((ViewGroup) ma.findViewById(android.R.id.content)).getChildAt(0);

		ma.findViewById(R.id.imageViewAlwaysOn).performClick();
		assertTrue(main.getKeepScreenOn());
		assertEquals(R.drawable._07_screenon_d_64, Fixture.icon(ma, R.id.imageViewAlwaysOn));
		// The choice is written at the click, not at exit.
		assertTrue(choices().getBoolean("enableScreenOn", false));

		ma.findViewById(R.id.imageViewAlwaysOn).performClick();
		assertFalse(main.getKeepScreenOn());
		// A second click reverses both the flag and the icon.
		assertEquals(R.drawable._07_screenoff_d_64, Fixture.icon(ma, R.id.imageViewAlwaysOn));
	}

	@Test
	public void dayNightToggleRecoloursHeaderMenuAndRowsAndIsStored() throws Exception {
		Fixture.addLocation("Cam 1 km", 0.009, "90", null);
		MainActivity ma = Fixture.start();
		Fixture.moveTo(0);

		// Switching to night stores dayMode false and swaps the header background, the title
		// colour, the menu icons to the _n_ set and the row's name colour.
		ma.findViewById(R.id.imageViewNMode).performClick();
		assertFalse(choices().getBoolean("dayMode", true));
		assertEquals(R.drawable._11_bck_black, Fixture.resId(ma.findViewById(R.id.headerLayout).getBackground()));
		assertEquals(ma.getResources().getColor(R.color.color_title_n), ((TextView) ma.findViewById(R.id.textView1)).getCurrentTextColor());
		assertEquals(R.drawable._06_day_64, Fixture.icon(ma, R.id.imageViewNMode));
		assertEquals(R.drawable._04_refresh_n_64, Fixture.icon(ma, R.id.imageViewRefresh));
		// With one row listed, the activity's only textViewName belongs to that row.
		TextView name = (TextView) ma.findViewById(R.id.textViewName);
		assertEquals(ma.getResources().getColor(R.color.color_Name_n), name.getCurrentTextColor());

		// Back to day: yellow header and the day name colour.
		ma.findViewById(R.id.imageViewNMode).performClick();
		assertEquals(R.drawable._11_bck_yellow, Fixture.resId(ma.findViewById(R.id.headerLayout).getBackground()));
		assertEquals(ma.getResources().getColor(R.color.color_Name), name.getCurrentTextColor());
	}
}
