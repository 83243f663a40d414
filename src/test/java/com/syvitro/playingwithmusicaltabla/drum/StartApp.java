/*
 * Boots the app under Robolectric the way a device would: it registers an empty in-memory media
 * library, lets every MediaPlayer source prepare, builds and resumes syvitro_MainActivity, then
 * prints how many songs it found.
 */
package com.syvitro.playingwithmusicaltabla.drum;

import com.android.providers.media.MediaProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start (README): the host's part, then syvitro_MainActivity launched as the launcher
 * would. Not a test; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Any source, raw resources included, gets a default MediaInfo, so players prepare without
		// real audio data.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		syvitro_MainActivity activity = Robolectric.buildActivity(syvitro_MainActivity.class)
				.setup().get();
		List<?> songs = ReflectionHelpers.getField(activity, "songsArray");
		// setup() takes the activity through onCreate, onStart and onResume.
		System.out.println("syvitro_MainActivity resumed, songs listed: " + songs.size());
	}
}
