/*
 * Tests the exit flow. The back key opens ExitDialog with an ad slot and two buttons; Close only
 * dismisses it, and Exit becomes enabled once time has passed. Exit finishes MainActivity, clears
 * locationObjs and starts FinActivity, which finishes itself. The second test drives ExitDialog
 * directly and checks that its listener receives one code per button, in click order.
 */
package com.torlaZa.aes;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.torlaZa.aes.util.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	/**
	 * Finds a dialog button by its label. Every child of buttonLayout is cast to Button, and an
	 * absent label returns null, so the caller then fails with a NullPointerException rather than
	 * a failed assertion.
	 */
	private static Button button(Dialog dialog, String text) {
		LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.buttonLayout);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button b = (Button) buttons.getChildAt(i);
			if (b.getText().toString().equals(text))
				return b;
		}
		return null;
	}

	@Test
	public void backOpensExitDialogWhoseExitClosesTheAppAfterFiveSeconds() throws Exception {
		MainActivity ma = Fixture.start();
		ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((LinearLayout) dialog.findViewById(R.id.exit_layout_ads_1)).getChildAt(0) instanceof AdView);
		assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.buttonLayout)).getChildCount());
		// Exit is disabled as the dialog opens, while Close works at once.
		assertFalse(button(dialog, "Exit").isEnabled());

		button(dialog, "Close").performClick();
		assertFalse(dialog.isShowing());
		// Close only dismisses the dialog; the activity keeps running.
		assertFalse(ma.isFinishing());

		ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		// The ad is never ready here, so only the 5 s limit enables Exit.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
		// Runs the main-looper work that came due in those 6 s, which is what enables Exit.
		Fixture.idle();
		assertTrue(button(dialog, "Exit").isEnabled());
		button(dialog, "Exit").performClick();
		assertTrue(ma.isFinishing());
		// Exit also clears the static locationObjs.
		assertNull(MainActivity.locationObjs);
		// runStarted returns null unless the next started activity is a FinActivity.
		FinActivity fin = Fixture.runStarted(FinActivity.class);
		assertNotNull(fin);
		// FinActivity finishes itself during setup.
		assertTrue(fin.isFinishing());
	}

	@Test
	public void exitDialogReportsEachButtonAndCloses() throws Exception {
		MainActivity ma = Fixture.start();
		List<Integer> codes = new ArrayList<Integer>();
		ExitDialog exitDialog = new ExitDialog(ma);
		exitDialog.setDialogListener(codes::add);

		exitDialog.showDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		button(dialog, "Close").performClick();
		assertFalse(dialog.isShowing());
		// Shows the same dialog again; the button looked up through the earlier reference still
		// reaches it.
		exitDialog.showDialog();
		button(dialog, "Exit").performClick();
		assertFalse(dialog.isShowing());
		// Close reports LEFT_CODE and Exit reports RIGHT_CODE, in click order.
		assertEquals(List.of(exitDialog.LEFT_CODE, exitDialog.RIGHT_CODE), codes);
	}
}
