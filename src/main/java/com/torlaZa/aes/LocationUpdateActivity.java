/*
 * Receives the pending intents registered by CustomLocation, passes the point index and whether it
 * was entered to the running MainActivity, and finishes at once without showing anything.
 */
package com.torlaZa.aes;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Bundle;

import com.torlaZa.aes.util.Log;

public class LocationUpdateActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
        Log.info("LocationUpdateActivity", "----------------:"+this.getIntent().getIntExtra("index", -1));

        Log.info("LocationUpdateActivity", "----------------1:"+this.getIntent().getBooleanExtra("ENTERING", false));
        
        boolean isAdd;

        // API 17+ reads the "ENTERING" extra set by CustomLocation; older versions read the
        // proximity alert's KEY_PROXIMITY_ENTERING extra.
        if (CustomLocation.moreApi16())
        	isAdd = this.getIntent().getBooleanExtra("ENTERING", false);
        else
        	isAdd = this.getIntent().getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false);
		
		// -1 stands for an intent without an index and is passed on unchanged.
		int index = this.getIntent().getIntExtra("index", -1);
		
		MainActivity ma = MainActivity.getInstance();
		// With no live MainActivity the update is dropped.
		if (ma != null)
			ma.updateDisplay(index, isAdd);
		
		finish();
	}
	
}
