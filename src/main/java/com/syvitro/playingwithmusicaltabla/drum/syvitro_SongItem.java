/*
 * Holds a song's name, path and duration with no setters; syvitro_SongAdapter parses the duration
 * string as milliseconds.
 */
package com.syvitro.playingwithmusicaltabla.drum;

public class syvitro_SongItem {

	private String songName, path, duration;

	public syvitro_SongItem(String songName, String songPath, String duration) {
		this.songName = songName;
		this.path = songPath;
		this.duration = duration;
	}

	public String getDuration() {
		return this.duration;
	}

	public String getPath() {
		return this.path;
	}

	public String getSongName() {
		return this.songName;
	}
}
