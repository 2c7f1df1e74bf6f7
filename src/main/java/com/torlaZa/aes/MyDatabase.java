/*
 * Opens a SQLite database shipped as an asset through SQLiteAssetHelper and reads every aes2 row
 * whose coordinates are both non-null into LocationObj values. Each column is passed to
 * LocationObj as a string, and rows keep the order the query returns them in.
 */
package com.torlaZa.aes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlaZa.aes.util.Log;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class MyDatabase extends SQLiteAssetHelper {
	/**
	 * SQLiteAssetHelper looks for the packaged database under this name.
	 */
	private static final String DATABASE_NAME = "AESDB";
	private static final int DATABASE_VERSION = 1;

	public MyDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public ArrayList<LocationObj> getLocationObjs() {
		ArrayList<LocationObj> locationObjs = new ArrayList<LocationObj>();
		String tableName = "aes2"; 
		String where = "latitude is not null and longitude is not null";
		
		// The select order fixes the getString indexes 0 to 6 used below.
		String query = "SELECT location, route, daerah, latitude, longitude, " +
				"speedLimit, trafficLight from " + tableName 
				+ " where " + where;
		
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery(query, null);
		Log.info("MyDatabase", "count: " + c.getCount());
		while (c.moveToNext()) {
			String location = c.getString(0);
			String route = c.getString(1);
			String daerah = c.getString(2);
			String latitude = c.getString(3);
			String longitude = c.getString(4);
			String speedLimit = c.getString(5);
			String trafficLight = c.getString(6);
			
			LocationObj lo = new LocationObj(location, route, daerah, latitude, longitude, speedLimit, trafficLight);
			locationObjs.add(lo);
		}
		// Only the cursor is closed; the helper keeps the database open.
		c.close();
		return locationObjs;
	}
}
