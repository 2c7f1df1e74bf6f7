/*
 * Tests the alert-sound preference. Settings open from both the options menu and buttonLL.
 * Unticking sound_preference clears MainActivity.playSoundAlert at once, a later alert shows its
 * row but plays nothing, and a fresh start keeps the sound off until the box is ticked again.
 */
package com.torlaZa.aes;

import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void untickingAlertSoundSilencesTheNextAlert() throws Exception {
		Fixture.addLocation("Cam 1 km", 0.009, "90", null);
		MainActivity ma = Fixture.start();
		// The options menu item also opens settings. runStarted consumes that start, so the next
		// one comes from buttonLL.
		assertTrue(shadowOf(ma).clickMenuItem(R.id.menu_settings));
		assertNotNull(Fixture.runStarted(SettingsScreen.class));

		ma.findViewById(R.id.buttonLL).performClick();
		SettingsScreen settings = Fixture.runStarted(SettingsScreen.class);
		CheckBoxPreference sound = (CheckBoxPreference) settings.findPreference("sound_preference");
		assertTrue(sound.isChecked());
		// Item 0 of the list is the sound checkbox. A click unticks it, and
		// MainActivity.playSoundAlert follows at once.
		shadowOf(settings.getListView()).performItemClick(0);
		assertFalse(sound.isChecked());
		assertFalse(MainActivity.playSoundAlert);

		Fixture.moveTo(0);
		assertEquals(1, Fixture.rows(ma).size());
		// The row still appears, but no sound plays.
		assertEquals(0, Fixture.playing());
		// A fresh start reads the stored choice back, so the sound stays off.
		Fixture.start();
		assertFalse(MainActivity.playSoundAlert);

		shadowOf(settings.getListView()).performItemClick(0);
		assertTrue(MainActivity.playSoundAlert);
	}
}
