/*
 * Adds only a row count to MyDatabase: getAllEntries opens a readable database, counts aes2 with
 * DatabaseUtils.queryNumEntries and narrows the long result to int.
 */
package com.torlaZa.aes.util;

import android.content.Context;
import android.database.DatabaseUtils;

import com.torlaZa.aes.MyDatabase;

/**
 * The bundled location database as MainActivity uses it; getLocationObjs() is MyDatabase's own.
 */
public class DBAdapter extends MyDatabase {

	public DBAdapter(Context context) {
		super(context);
	}

	/**
	 * Number of rows in aes2, including those without coordinates.
	 */
	public int getAllEntries() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "aes2");
	}
}
