/*
 * Carries one recording entry in two roles: as a step to save, with timeInterval and instruVoice
 * read by insertRecArrayValue, and as a loaded row, with arrayId and arrayName from getListofArray
 * or timeIntervalValue and instruVoiceValue from getListofArrayAvalue.
 */
package com.syvitro.playingwithmusicaltabla.drum;

public class syvitro_RecordItem {

	String timeInterval;
	String instruVoice;

	String arrayId;
	String arrayName;

	/**
	 * Filled only when steps are read back; saving reads timeInterval and instruVoice instead.
	 */
	String timeIntervalValue;
	String instruVoiceValue;
	/**
	 * The defaults "H" and "n" are what insertRecArrayValue stores when the setters were never
	 * called.
	 */
	private String isHigh = "H";
	private String trackOrSongId = "n";

	

	public syvitro_RecordItem() {

	}

	public syvitro_RecordItem(String timeinterval, String instruVoice) {
		this.timeInterval = timeinterval;
		this.instruVoice = instruVoice;
	}

	public String getInstruVoice() {
		return instruVoice;
	}

	public String getTimeInterval() {
		return timeInterval;
	}

	public void setInstruVoice(String instruVoice) {
		this.instruVoice = instruVoice;
	}
	
	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

	public String getArrayId() {
		return arrayId;
	}

	public void setArrayId(String arrayId) {
		this.arrayId = arrayId;
	}

	public String getArrayName() {
		return arrayName;
	}

	public void setArrayName(String arrayName) {
		this.arrayName = arrayName;
	}

	public String getTimeIntervalValue() {
		return timeIntervalValue;
	}

	public void setTimeIntervalValue(String timeIntervalValue) {
		this.timeIntervalValue = timeIntervalValue;
	}

	public String getInstruVoiceValue() {
		return instruVoiceValue;
	}

	public void setInstruVoiceValue(String instruVoiceValue) {
		this.instruVoiceValue = instruVoiceValue;
	}



	/**
	 * Returns the stored string, not a boolean.
	 */
	public String isHigh() {
		return isHigh;
	}

	public void setHigh(String isHigh) {
		this.isHigh = isHigh;
	}

	public String getTrackOrSongId() {
		return trackOrSongId;
	}

	public void setTrackOrSongId(String trackOrSongId) {
		this.trackOrSongId = trackOrSongId;
	}
}
