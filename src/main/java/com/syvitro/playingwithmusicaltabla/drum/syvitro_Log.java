/*
 * Wraps android.util.Log so every level (v, d, i, w, e) writes only while isDebugMode is true; it
 * starts false, so these calls stay silent until some code sets it.
 */
package com.syvitro.playingwithmusicaltabla.drum;

import android.util.Log;

public class syvitro_Log {

	public static boolean isDebugMode = false;
	
	public static void v(String tag, String msg) {
		if (isDebugMode) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isDebugMode) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isDebugMode) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (isDebugMode) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isDebugMode) {
			Log.e(tag, msg);
		}
	}
}
