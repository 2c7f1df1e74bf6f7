/*
 * Formats each message as a level, the bracketed class name and the text, and writes it through
 * android.util.Log.d under the tag "AES", so the level is only a text prefix.
 */
package com.torlaZa.aes.util;

public class Log {

	private final static String tag = "AES";

	public static void info(String className, String info) {
		android.util.Log.d(tag, "INFO [" + className + "] :" + info);
	}

	public static void debug(String className, String dbg) {
		android.util.Log.d(tag, "DEBUG [" + className + "] :" + dbg);
	}

	public static void error(String className, String err) {
		android.util.Log.d(tag, "ERROR [" + className + "] :" + err);
	}
	
	public static void error(String className, Exception e) {
		// The exception is written through its toString, so no stack trace is logged.
		android.util.Log.d(tag, "ERROR [" + className + "] :" + e);
	}

}
