/*
 * Holds font asset paths and two helpers: one formats a millisecond count as a clock string, and
 * one applies a font from the app's assets to a text view on the UI thread.
 */
package com.syvitro.playingwithmusicaltabla.drum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("DefaultLocale")
public class syvitro_Utils {

	public static final String COPRGTB_BOLD_FONT_PATH = "fonts/ROBOTO-MEDIUM.TTF";
	public static final String HEADER_FONT_PATH = "fonts/ROBOTO-MEDIUM.TTF";

	public static String DEV_ACC_NAME = "Example Developer";

	public static String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";

		// 3725000 ms gives hours 1, minutes 125000 / 60000 = 2 and seconds 5, so the result is
		// "1:2:05"; minutes are never zero-padded, and hours appear only when above zero, so 65000
		// gives "1:05".
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		if (hours > 0) {
			finalTimerString = hours + ":";
		}
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		return finalTimerString;
	}

	/**
	 * context must be an Activity, since it is cast to one to reach runOnUiThread; views that are
	 * not TextViews are left unchanged.
	 */
	public static void setFont(final Context context, final View view,
			final String fontPath) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Typeface typeFace = Typeface.createFromAsset(
						context.getAssets(), fontPath);
				if (view instanceof TextView) {
					((TextView) view).setTypeface(typeFace);
					view.postInvalidate();
				} else if (view instanceof EditText) {
					((EditText) view).setTypeface(typeFace);
					view.postInvalidate();
				} else if (view instanceof Button) {
					((Button) view).setTypeface(typeFace);
					view.postInvalidate();
				}
			}
		});
	}
}
