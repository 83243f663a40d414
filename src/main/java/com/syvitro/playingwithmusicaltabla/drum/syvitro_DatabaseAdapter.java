/*
 * Stores recordings in a SQLite database with two tables: recording_arraylist holds one named row
 * per recording with an autoincrement id, and recordarray_value holds that recording's steps, each
 * tagged with the recording's id in v_id. Callers must call open before any insert, query or
 * delete, since db stays null until then, and close when done. Reads turn cursor rows into
 * syvitro_RecordItem lists, and deletes report whether any row went.
 */
package com.syvitro.playingwithmusicaltabla.drum;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class syvitro_DatabaseAdapter {

	private final Context context;
	private static final String DATABASE_NAME = "recording_audio";
	private static final int DATABASE_VERSION = 2;

	public static final String RECORD_ARRAYID = "_id";
	public static final String ARRAY_NAME = "array_name";

	public static final String VALUE_ID = "v_id";
	public static final String TIMEINTERVAL = "timeinterval";
	public static final String INSTRUMENTVOICE = "instrumentvoice";
	public static final String ISHIGH = "is_high";
	public static final String TRACKORSONGID = "track_song_id";

	private static final String TABLE_RECORDING_ARRAYLIST = "recording_arraylist";
	private static final String TABLE_RECORDARRAY_VALUE = "recordarray_value";

	Bitmap mNoImageBmp;
	ArrayList alAllId;

	private static final String CREATETABLE_RECORDARRAYLIST = "create table "
			+ TABLE_RECORDING_ARRAYLIST + " (" + RECORD_ARRAYID
			+ " integer primary key autoincrement ,  " + ARRAY_NAME + " text );";

	/**
	 * Every column is text except is_high and track_song_id, which have no declared type; the
	 * column order matters because getListofArrayAvalue reads timeinterval and instrumentvoice at
	 * positions 1 and 2.
	 */
	private static final String CREATETABLE_RECARRAYVALUE = "create table "
			+ TABLE_RECORDARRAY_VALUE + " (" + VALUE_ID + " text,  "
			+ TIMEINTERVAL + " text  , " + INSTRUMENTVOICE + " text, "
			+ ISHIGH + " , " + TRACKORSONGID + ");";

	private SQLiteDatabase db;
	private DatabaseHelper DBHelper;

	public syvitro_DatabaseAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);

	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATETABLE_RECORDARRAYLIST);
			db.execSQL(CREATETABLE_RECARRAYVALUE);
		}

		/**
		 * Any version change drops both tables and recreates them, so moving from version 1 to 2
		 * loses every stored recording.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDING_ARRAYLIST);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDARRAY_VALUE);

			onCreate(db);

		}
	}

	/**
	 * Returns this so open can be chained with another call on the same adapter;
	 * getWritableDatabase runs onCreate to build the tables on first use.
	 */
	public syvitro_DatabaseAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	// create recording array list name
	public long insertRecArrayNm(String recordingName) {
		ContentValues initialValues = new ContentValues();

		try {
			initialValues.put(ARRAY_NAME, recordingName);
		} catch (Exception ex) {
			System.out.println("Erro : " + ex.getMessage());
		}
		// Returns the new row id, which becomes the recording's _id, or -1 when the insert fails.
		return db.insert(TABLE_RECORDING_ARRAYLIST, null, initialValues);
	}

	// create recording array list value
	public long insertRecArrayValue(syvitro_RecordItem recordItem, String v_id) {
		ContentValues initialValues = new ContentValues();
		try {
			initialValues.put(VALUE_ID, v_id);
			initialValues.put(TIMEINTERVAL, recordItem.getTimeInterval());
			initialValues.put(INSTRUMENTVOICE, recordItem.getInstruVoice());
			initialValues.put(ISHIGH, recordItem.isHigh());
			initialValues.put(TRACKORSONGID, recordItem.getTrackOrSongId());
		} catch (Exception ex) {
			System.out.println("Erro : " + ex.getMessage());
		}
		// Reads and deletes of values match v_id against the recording id passed in, so each step
		// row joins its recording by that string.
		return db.insert(TABLE_RECORDARRAY_VALUE, null, initialValues);
	}

	// get All ArrayLIst
	public ArrayList getListofArray() {
		ArrayList alListOfName = new ArrayList<>();
		Cursor cursor = db.rawQuery("select * FROM "
				+ TABLE_RECORDING_ARRAYLIST + " ", null);
		syvitro_Log.i("tag", "cursor : " + cursor.getCount());
		// Walking from the last row back to the first reverses the query's order: if it yields ids
		// 1, 2, 3, the list holds 3, 2, 1.
		cursor.moveToLast();
		syvitro_Log.i("tag", "move after cursor" + cursor.getCount());
		// An empty table gives an empty list, not null.
		if (cursor.getCount() <= 0) {
			cursor.close();
		} else {

			for (int i = 0; i < cursor.getCount(); i++) {

				syvitro_RecordItem recordItem = new syvitro_RecordItem();
				recordItem.setArrayId(cursor.getString(0));
				recordItem.setArrayName(cursor.getString(1));

				alListOfName.add(recordItem);

				cursor.moveToPrevious();
			}
			cursor.close();

		}
		return alListOfName;
	}

	// get All ArrayListAvalue
	public ArrayList getListofArrayAvalue(String recordingId) {
		ArrayList alListOfRecordItem = new ArrayList<>();
		Cursor cursor = db.rawQuery("select * FROM "
				+ TABLE_RECORDARRAY_VALUE + " WHERE " + VALUE_ID + " = ?",
				new String[] { String.valueOf(recordingId) });
		syvitro_Log.i("tag", "cursor : " + cursor.getCount());
		// Rows are read in query order; an unknown recordingId gives an empty list.
		cursor.moveToFirst();
		syvitro_Log.i("tag", "move after cursor :" + cursor.getCount());
		if (cursor.getCount() <= 0) {
			cursor.close();
		} else {

			for (int i = 0; i < cursor.getCount(); i++) {

				syvitro_RecordItem recordItem = new syvitro_RecordItem();
				recordItem.setTimeIntervalValue(cursor.getString(1));
				recordItem.setInstruVoiceValue(cursor.getString(2));
				// is_high and track_song_id are looked up by name rather than by position.
				recordItem.setHigh(cursor.getString(cursor
						.getColumnIndex(ISHIGH)));
				recordItem.setTrackOrSongId(cursor.getString(cursor
						.getColumnIndex(TRACKORSONGID)));

				alListOfRecordItem.add(recordItem);

				cursor.moveToNext();
			}
			cursor.close();

		}
		return alListOfRecordItem;
	}

	public boolean deleteRecordingArray(String recordingId) {

		// Removes only the name row; the step rows stay until deleteRecordingArrayValue is called
		// with the same id.
		return db.delete(TABLE_RECORDING_ARRAYLIST, RECORD_ARRAYID + "=?",
				new String[] { String.valueOf(recordingId) }) > 0;
	}

	public boolean deleteRecordingArrayValue(String recordingId) {

		return db.delete(TABLE_RECORDARRAY_VALUE, VALUE_ID + "=?",
				new String[] { String.valueOf(recordingId) }) > 0;
	}

	

	/**
	 * Returns the _id of the first row whose name matches, or an empty string when none matches or
	 * the query throws; names are not unique, so duplicates yield only the first.
	 */
	public String getRecordingId(String arrayName) {
		String recordingId = "";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select "
					+ RECORD_ARRAYID + " from "
					+ TABLE_RECORDING_ARRAYLIST + " WHERE "
					+ ARRAY_NAME + " = ?",
					new String[] { String.valueOf(arrayName) });
			if (cursor == null) {
				return recordingId;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return recordingId;
		}

		cursor.moveToFirst();
		syvitro_Log.i("tag", "cursor1" + cursor.getCount());
		if (cursor.getCount() > 0) {
			recordingId = cursor.getString(0);
			syvitro_Log.d("tag", "Recoring Id  : " + recordingId);
		}
		cursor.close();
		return recordingId;
	}
}
