/*
 * Takes proximity-alert broadcasts and passes the entering flag and the "index" extra to the
 * current MainActivity's updateDisplay. If no MainActivity instance exists, the broadcast is
 * dropped.
 */
package com.torlaZa.aes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.torlaZa.aes.util.Log;

public class ProximityIntentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.info("ProximityIntentReceiver", "----------------:" + intent.getIntExtra("index", -1));
		// Logging the flag with both false and true defaults shows whether the extra was present
		// at all.
		Log.info("ProximityIntentReceiver", "----------------1:" + intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false));
		Log.info("ProximityIntentReceiver", "----------------2:" + intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
		
		// A missing index is passed on as -1.
		boolean isAdd = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false);
		int index = intent.getIntExtra("index", -1);
		MainActivity ma = MainActivity.getInstance();
		if (ma != null) {
			ma.updateDisplay(index, isAdd);
		}
	}
}
