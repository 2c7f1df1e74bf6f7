package com.torlaZa.aes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torlaZa.aes.util.Log;

public class ProximityIntentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.info("ProximityIntentReceiver", "----------------:" + intent.getIntExtra("index", -1));
		// The two defaults differ only when the extra is absent, which these logs reveal.
		Log.info("ProximityIntentReceiver", "----------------1:" + intent.getBooleanExtra("entering", false));
		Log.info("ProximityIntentReceiver", "----------------2:" + intent.getBooleanExtra("entering", true));
		
		// "entering" is the key LocationManager uses for proximity alerts. A missing index is
		// passed on as -1.
		boolean isAdd = intent.getBooleanExtra("entering", false);
		int index = intent.getIntExtra("index", -1);
		MainActivity ma = MainActivity.getInstance();
		// With no running MainActivity, the event is dropped.
		if (ma != null) {
			ma.updateDisplay(index, isAdd);
		}
	}
}
