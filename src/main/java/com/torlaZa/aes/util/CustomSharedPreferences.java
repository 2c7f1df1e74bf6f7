/*
 * Keeps one process-wide wrapper around the private preferences file PREFS_NAME for storing and
 * reading int and boolean values. getInstance creates the single instance on first use, and init
 * must be given a Context before anything is saved: until then store does nothing and the getters
 * return the passed default. Exceptions from reading or committing are logged and swallowed, so a
 * failed read also yields the default.
 */
package com.torlaZa.aes.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class CustomSharedPreferences {
	public final static String PREFS_NAME = "AESSHAREDPREFERENCE";
	private  SharedPreferences settings = null;
	private Context context  = null;
	private static CustomSharedPreferences csp  = null;

	private CustomSharedPreferences() {
	}

	public void init(Context context ) {
		this.context = context;
		// MODE_PRIVATE limits the file to this app; calling init again replaces the preferences
		// handle.
		settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);

	}


	public static CustomSharedPreferences getInstance(){
		if(csp == null) {
			csp = new CustomSharedPreferences();
		}

		return csp;

	}
	public void store(String key, int val) {

		if (settings!=null) {
			try {
				Editor edit = settings.edit();
				edit.putInt(key, val);
				edit.commit();
			} catch (Exception e) {
				Log.error("CustomSharedPreferences", "Store:commit:int:e:"+e);
			}
		}

	}

	public int getInt(String key , int defaultVal){
		int retVal =  defaultVal;
		if (settings!=null) {
			try {

				retVal = settings.getInt(key, defaultVal);

			} catch (Exception e) {
				Log.error("CustomSharedPreferences", "getInt:e:"+e);
			}
		}

		return retVal;
	}

	public void store(String key,boolean val) {

		if (settings!=null) {
			try {
				Editor edit = settings.edit();
				edit.putBoolean(key, val);
				edit.commit();
			} catch (Exception e) {
				Log.error("CustomSharedPreferences", "Store:commit:Boolean:e:"+e);
			}
		}

	}

	public boolean getBoolean(String key , boolean defaultVal){
		boolean retVal =  defaultVal;
		if (settings!=null) {
			try {

				retVal = settings.getBoolean(key, defaultVal);

			} catch (Exception e) {
				Log.error("CustomSharedPreferences", "getBoolean:e:"+e);
			}
		}

		return retVal;
	}

}
