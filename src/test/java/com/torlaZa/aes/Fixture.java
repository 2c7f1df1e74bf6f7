/*
 * Shared harness for the tests, used in a fixed order. First addLocation and storeChoice, because
 * start() launches the activity, which reads the database and choices. Then moveTo, to feed fixes.
 * Then rows, playing and icon, to read the outcome. start() also resets the static state that
 * tests share (MainActivity.locationObjs, CustomLocation.alert and the players list), so each test
 * starts from a known state.
 */
package com.torlaZa.aes;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlaZa.aes.util.CustomSharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the app's database, its start, positions, and what the screen shows. */
final class Fixture {
	/** The device's home position; 0.009 degrees of latitude are about 1 km. */
	static final double LAT = 3.1, LON = 101.7;

	/**
	 * Shadows of every MediaPlayer created since the last start(), filled by the create listener;
	 * playing() counts from this list.
	 */
	private static final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	private Fixture() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A row of aes2, latitudeOffset degrees north of home; a null offset leaves the latitude NULL. */
	static void addLocation(String name, Double latitudeOffset, String speedLimit, String trafficLight) {
		ContentValues row = new ContentValues();
		row.put("location", name);
		row.put("latitude", latitudeOffset == null ? null : LAT + latitudeOffset);
		row.put("longitude", LON);
		row.put("speedLimit", speedLimit);
		row.put("trafficLight", trafficLight);
		// Writes through the app's own MyDatabase, so the row lands in the database MainActivity
		// later reads. It must run before start(), which loads the rows.
		MyDatabase db = new MyDatabase(app());
		db.getWritableDatabase().insert("aes2", null, row);
		db.close();
	}

	/** Stores a choice as an earlier run of MainActivity would have. */
	static void storeChoice(String key, Object value) {
		// CustomSharedPreferences must be initialised with a context before store is called.
		CustomSharedPreferences.getInstance().init(app());
		if (value instanceof Boolean)
			CustomSharedPreferences.getInstance().store(key, (Boolean) value);
		else
			CustomSharedPreferences.getInstance().store(key, (Integer) value);
	}

	/** Starts the launcher activity as Android does, and waits for its location load. */
	static MainActivity start() throws Exception {
		// Static state can carry over from an earlier test, so the alerts, the location list and
		// the player list are cleared first.
		CustomLocation.alert.clear();
		// A null list also lets waitForLoad tell this start's load apart from an earlier list.
		MainActivity.locationObjs = null;
		players.clear();
		// Robolectric's ShadowMediaPlayer refuses a data source it has no MediaInfo for. This
		// registration gives the notification sound 60000 ms of length and no preparation delay,
		// so a sound stays STARTED for 60 s of shadow time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + R.raw.notification),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast fails unless the manifest's launcher is MainActivity. setup() runs the activity
		// from create through resume and makes it visible.
		MainActivity ma = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		waitForLoad();
		return ma;
	}

	/** MainActivity reads the locations on a thread 2 s after a start or reload (which empties them). */
	static void waitForLoad() throws Exception {
		// Polls at most 300 times at 100 ms, 30 s in all, in real time, because the load runs on
		// its own thread.
		for (int i = 0; i < 300 && MainActivity.locationObjs == null; i++)
			Thread.sleep(100);
		if (MainActivity.locationObjs == null)
			throw new AssertionError("the locations were not loaded");
		// A short real-time pause after the list appears; idle() then runs what the load posted to
		// the main looper.
		Thread.sleep(300);
		idle();
	}

	static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Two fixes one second apart, as a GPS gives them: the first reaches CustomLocation's listener,
	 * the second the passive pending intents it registered. Each LocationUpdateActivity they start
	 * is run as Android would.
	 */
	static void moveTo(double latitudeOffset) {
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		for (int i = 0; i < 2; i++) {
			// Advancing the shadow clock by 1 s before each fix spaces the two fixes one second
			// apart.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(LAT + latitudeOffset);
			fix.setLongitude(LON);
			fix.setAccuracy(30);
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(fix);
			idle();
			// Under Robolectric, starting LocationUpdateActivity only queues an intent; runStarted
			// creates the activity.
			runStarted(LocationUpdateActivity.class);
		}
	}

	/** Runs every started activity of that class; returns the last one. */
	static <T extends Activity> T runStarted(Class<T> type) {
		T last = null;
		Intent next;
		// Stops at the first queued intent for another class and leaves it queued, which is why it
		// peeks before it gets.
		while ((next = shadowOf(app()).peekNextStartedActivity()) != null
				&& next.getComponent().getClassName().equals(type.getName())) {
			shadowOf(app()).getNextStartedActivity();
			// Each started activity runs its lifecycle through resume, and idle() then runs what
			// it posted.
			last = Robolectric.buildActivity(type, next).setup().get();
			idle();
		}
		return last;
	}

	/** The rows of the main screen, top down, as "name|distance". */
	static List<String> rows(MainActivity ma) {
		// R.id.LinearLayout holds one child per listed location, top down.
		LinearLayout list = (LinearLayout) ma.findViewById(R.id.LinearLayout);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.textViewName);
			TextView distance = (TextView) list.getChildAt(i).findViewById(R.id.textViewDistance);
			rows.add(name.getText() + "|" + distance.getText());
		}
		return rows;
	}

	/** How many alert sounds are playing. */
	static int playing() {
		int n = 0;
		for (ShadowMediaPlayer player : players)
			if (player.getState() == ShadowMediaPlayer.State.STARTED)
				n++;
		return n;
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static int icon(Activity activity, int id) {
		return resId(((ImageView) activity.findViewById(id)).getDrawable());
	}
}
