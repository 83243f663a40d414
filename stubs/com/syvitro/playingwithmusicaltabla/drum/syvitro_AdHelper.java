package com.syvitro.playingwithmusicaltabla.drum;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network's interstitial: shows no ad, says so in the log and lets the app go
 * on.
 */
public class syvitro_AdHelper {

	public static void showIntreistal(Activity activity) {
		Log.i("syvitro_AdHelper", "no interstitial ad: ad network stand-in");
	}
}
