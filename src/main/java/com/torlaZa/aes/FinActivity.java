/*
 * Activity that finishes as soon as it is created, showing nothing.
 */
package com.torlaZa.aes;

import android.app.Activity;
import android.os.Bundle;

public class FinActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
	
}
