/*
 * Runs a tabla pad screen where each tap releases the previous tap sound and plays one entry from
 * one of two twelve-entry sound sets. While recording is on, each tap is stored as a step holding
 * the milliseconds since the previous step, the pad number, the sound set and the backing source.
 * A second MediaPlayer plays a built-in track or a device song underneath, and picking one with
 * its record action starts recording and logs a pad-0 step carrying that source. Stopping a
 * recording opens a save dialog that writes the steps through syvitro_DatabaseAdapter. Replay
 * loads a saved recording's steps and runs Task on a background thread, which sleeps each stored
 * gap and posts the sound to the main thread through handler, while the shared flag isStop halts
 * replay and decides what the back key does.
 */
package com.syvitro.playingwithmusicaltabla.drum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

/**
 * Tabla screen. Pads play instrument sounds, and a backing track or device song can play
 * underneath. Hits can be recorded as timed steps, saved through syvitro_DatabaseAdapter and
 * replayed later.
 */
public class syvitro_MainActivity extends Activity implements OnClickListener {

	/**
	 * Saved recordings read by dba.getListofArray; list row tags are indexes into it, so delete
	 * and play look items up by position.
	 */
	ArrayList alListOFArray = new ArrayList();
	/**
	 * Steps of the recording chosen for replay; Task reads it by index on its own thread and in
	 * runnables posted to the main thread.
	 */
	ArrayList alListOFArrayDataCalue = new ArrayList();
	private ArrayList songsArray;
	private syvitro_ArrayAdapterItem adapter;
	syvitro_DatabaseAdapter dba;
	/**
	 * instru_TalMusic plays pad sounds and instru_Track_Song_Music plays the backing track or
	 * song; each stop method releases and nulls its player so the next play call creates a fresh
	 * one.
	 */
	private MediaPlayer instru_TalMusic, instru_Track_Song_Music;
	private Handler handler;
	private Animation tabla_scale, recording_alpha_anim, move, move1,
			other_btn_scale, fade_In;
	/**
	 * Backing source stamped on each recorded step: "n" for none, "a", "b" or "c" for entries 0, 1
	 * and 2 of trakList, or otherwise a device song path. stopRecording resets it to "n".
	 */
	private String trackOrSongId = "n";
	private QuickAction quickAction;
	private Thread thread;
	private ImageButton btnSetVoice;
	private ImageButton ivBtnRecordAudio, ivBtnSetting;
	private ImageView ivOuterTal_1, ivMiddleTal_2, ivInnerTal_3, ivOuterTal_A,
			ivMiddleTal_B, ivInnerTal_C;
	private ImageButton ivBtnLeft_Top, ivBtnRight_Top, ivBtnLeft_Center,
			ivBtnRight_Center, ivBtnLeft_Bottom, ivBtnRight_Bottom;
	List<String> myList;
	private RelativeLayout rlTablaFirstTop,rlTablaSecoundBottom;
	
	long time2;
	/**
	 * True only between startRecording and stopRecording; addinDatainList stores steps only while
	 * it is set.
	 */
	boolean flag = false;
	/**
	 * Selects the sound set: true uses first_Instr_Voice and stores "H" on steps, false uses
	 * first_Instr_Voice2 and stores "L".
	 */
	boolean flagVoice = true;
	/**
	 * isClick is true when the record button will start a recording and false when it will stop
	 * one; trackSongPalyFlag lets a replay start its backing source only once, until Task's end
	 * runnable sets it back.
	 */
	private boolean isClick = true, trackSongPalyFlag=true;
	/**
	 * Set when a list is opened from the menu, on pause and on the first back press; cleared by
	 * every play call, by stopRecording and before a replay. A running replay stops at its next
	 * step once it is true.
	 */
	boolean isStop = false;

	/**
	 * Loop index of the running replay, kept as a field; each posted runnable copies it first
	 * because the loop moves on before the runnable runs.
	 */
	int playIndex = 0;
	/**
	 * Twelve pad sounds in pad order; pad number n stored in a step (11 to 22) plays entry n minus
	 * 11, so pad number 14 plays entry 3.
	 */
	int[] first_Instr_Voice = { R.raw.tbf_1, R.raw.tbf_2, R.raw.tbf_3,
			R.raw.tabs_1, R.raw.tabs_2, R.raw.tabs_3,
			R.raw.sharnai_1, R.raw.sitarsound, R.raw.other_3, 
			R.raw.dhol, R.raw.darbuka5, R.raw.khanjri1};
	/**
	 * Second sound set with the same pad order; replay picks it for steps whose high value is not
	 * "H".
	 */
	int[] first_Instr_Voice2 = { R.raw.tabla_big_outer, R.raw.tabla_big_mid,
			R.raw.tabla_big_inner, R.raw.tabla_small_outer,
			R.raw.tabla_small_mid, R.raw.tabla_small_inner,
			R.raw.sharnai_2, R.raw.sitarsound, R.raw.other_3, 
			R.raw.dhol, R.raw.fill, R.raw.khanjri1};

	// Adapter for all songs
	private syvitro_SongAdapter songAdapter;
	
	// Adapter for tracks
	private syvitro_TrackAdepter trackAdapter;
	
	private ArrayList searchSongArray;
	private NiftyDialogBuilder dialogBuilder;
	private Effectstype effect;
	/**
	 * Steps captured in the current recording; emptied after a successful save or when the user
	 * declines to save.
	 */
	ArrayList recordArray = new ArrayList();
	ArrayAdapter arrayAdapter;
	CountDownTimer counter;
	
	/**
	 * Needs bindView to have run, since it attaches this activity to every pad and button and
	 * registers the menu handler on quickAction.
	 */
	private void Listner() {
		btnSetVoice.setOnClickListener(this);
		ivBtnRecordAudio.setOnClickListener(this);
		ivBtnSetting.setOnClickListener(this);
		ivOuterTal_1.setOnClickListener(this);
		ivMiddleTal_2.setOnClickListener(this);
		ivInnerTal_3.setOnClickListener(this);
		ivOuterTal_A.setOnClickListener(this);
		ivMiddleTal_B.setOnClickListener(this);
		ivInnerTal_C.setOnClickListener(this);
		ivBtnLeft_Top.setOnClickListener(this);
		ivBtnRight_Top.setOnClickListener(this);
		ivBtnLeft_Center.setOnClickListener(this);
		ivBtnRight_Center.setOnClickListener(this);
		ivBtnLeft_Bottom.setOnClickListener(this);
		ivBtnRight_Bottom.setOnClickListener(this);
		quickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {

						// Action id 1 opens the saved recordings list and id 2 opens the track
						// list; either one sets isStop so a running replay stops.
						switch (quickAction.getActionItem(pos).getActionId()) {
						case 1:
							dba.open();
							alListOFArray = dba.getListofArray();
							// With no saved recordings a short message shows instead of the
							// dialog; dba is closed on both paths.
							if (alListOFArray.size() > 0) {
								dialogShow();
								dba.close();
							} else {
								Toast.makeText(
										getApplicationContext(),
										getString(R.color.primary_text_disabled_material_dark),
										Toast.LENGTH_SHORT).show();
								dba.close();
							}
							isStop = true;
							break;
						case 2:
							dialogShowTrackList();
							isStop = true;
							break;
						}

					}
				});
	}

	/**
	 * Loads the animations used by tap handlers and replay, then fades in both tabla layouts and
	 * starts the side-button motion; needs the views from bindView.
	 */
	private void animation() {
		tabla_scale = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.syvitro_tabla_scale);
		recording_alpha_anim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.syvitro_recording_alpha_anim);
		other_btn_scale = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.syvitro_other_btn_scale);
		
		this.fade_In = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.syvitro_syvitro_fade_in);

		this.move = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.syvitro_move_img);
		this.move1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.syvitro_move_img1);

		this.rlTablaFirstTop.setVisibility(View.VISIBLE);
		this.rlTablaFirstTop.startAnimation(this.fade_In);

		this.rlTablaSecoundBottom.setVisibility(View.VISIBLE);
		this.rlTablaSecoundBottom.startAnimation(this.fade_In);
		
		this.ivBtnLeft_Top.startAnimation(move);
		this.ivBtnRight_Top.startAnimation(move1);
		this.ivBtnLeft_Center.startAnimation(move1);
		this.ivBtnRight_Center.startAnimation(move);

	}

	/**
	 * Finds all views and sets the voice button image from flagVoice, then builds the menu with
	 * the two action ids that Listner's switch handles.
	 */
	private void bindView() {
		btnSetVoice = (ImageButton) findViewById(R.id.syvitro_btnSetVoice);
		if (flagVoice == true) {
			btnSetVoice.setImageResource(R.drawable.syvitro_high_btn_selector);
		} else {
			btnSetVoice.setImageResource(R.drawable.syvitro_low_btn_selector);
		}
		ivBtnSetting = (ImageButton) findViewById(R.id.syvitro_ivBtnSetting);
		ivBtnRecordAudio = (ImageButton) findViewById(R.id.syvitro_ivBtnRecordAudio);
		
		ivOuterTal_1 = (ImageView) findViewById(R.id.syvitro_ivOuterTal_1);
		
		ivMiddleTal_2 = (ImageView) findViewById(R.id.syvitro_ivMiddleTal_2);
		
		ivInnerTal_3 = (ImageView) findViewById(R.id.syvitro_ivInnerTal_3);
		
		ivOuterTal_A = (ImageView) findViewById(R.id.syvitro_ivOuterTal_A);
		
		ivMiddleTal_B = (ImageView) findViewById(R.id.syvitro_ivMiddleTal_B);
		
		ivInnerTal_C = (ImageView) findViewById(R.id.syvitro_ivInnerTal_C);
		
		ivBtnLeft_Top = (ImageButton) findViewById(R.id.syvitro_ivBtnLeft_Top);
		
		ivBtnRight_Top = (ImageButton) findViewById(R.id.syvitro_ivBtnRight_Top);
		
		ivBtnLeft_Center = (ImageButton) findViewById(R.id.syvitro_ivBtnLeft_Center);
		
		ivBtnRight_Center = (ImageButton) findViewById(R.id.syvitro_ivBtnRight_Center);
		
		ivBtnLeft_Bottom = (ImageButton) findViewById(R.id.syvitro_ivBtnLeft_Bottom);
		ivBtnRight_Bottom = (ImageButton) findViewById(R.id.syvitro_ivBtnRight_Bottom);
		
		this.rlTablaFirstTop = (RelativeLayout) findViewById(R.id.syvitro_rlTablaFirstTop);
		this.rlTablaSecoundBottom = (RelativeLayout) findViewById(R.id.syvitro_rlTablaSecoundBottom);

		ActionItem actionItem1 = new ActionItem(1, "RECORDING LIST");

		ActionItem actionItem2 = new ActionItem(2, "MUSIC List");

		quickAction = new QuickAction(this, QuickAction.VERTICAL);
		quickAction.addActionItem(actionItem1);
		quickAction.addActionItem(actionItem2);
	}

	/**
	 * Asks for confirmation before deleting the recording with recordingId at list position pos.
	 */
	private void deletRecordingDialog(final String recordingId, final int pos) {
		// custom dialog
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.syvitro_delete_confirm_dailog);
		dialog.show();
		Button btnYesForDeleteCofirmDialog = (Button) dialog
				.findViewById(R.id.syvitro_btnYesForDeleteCofirmDialog);
		btnYesForDeleteCofirmDialog
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes the recording's name row and its steps from the database and the
						// item from alListOFArray, so positions used as row tags line up with the
						// list again; the recording list closes when the last one is gone.
						dba.open();
						dba.deleteRecordingArray(recordingId);
						alListOFArray.remove(pos);
						dba.deleteRecordingArrayValue(recordingId);
						dba.close();
						dialog.dismiss();
						if (alListOFArray.size() == 0) {
							dialogBuilder.dismiss();
						}
						adapter.setCursor();
					}
				});
		Button btnNoForDeleteConfirmDailog = (Button) dialog
				.findViewById(R.id.syvitro_btnNoForDeleteConfirmDailog);
		btnNoForDeleteConfirmDailog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Creates the database adapter, the main-thread handler that replay posts to, and the two song
	 * lists; onCreate calls it before anything uses them.
	 */
	private void init() {
		dba = new syvitro_DatabaseAdapter(this);
		myList = new ArrayList<String>();
		handler = new Handler();
		songsArray = new ArrayList();
		searchSongArray = new ArrayList();
	}

	/**
	 * Play sound from raw folder
	 * 
	 * */
	private void playSongTrack(int file) {
		// The stop methods leave this player null, so after stopPlayingtrack a new one is created
		// here from the raw resource.
		if (instru_Track_Song_Music == null) {
			instru_Track_Song_Music = MediaPlayer.create(this, file);
		} else {
			AssetFileDescriptor afd = getResources().openRawResourceFd(file);
			try {
				instru_Track_Song_Music.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());

				afd.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		instru_Track_Song_Music.start();
		// The record button stays hidden until the track completes, so while recording over a
		// track the back key is what ends the recording.
		ivBtnRecordAudio.setVisibility(View.INVISIBLE);
		instru_Track_Song_Music
				.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						ivBtnRecordAudio.setVisibility(View.VISIBLE);
					}
				});
		isStop = false;

	}

	/**
	 * Play a song from its file path
	 * 
	 * */
	private void playSongTrack(String path) {
		// Same flow as the raw-resource version but loads a device file path; used for songs
		// picked from the list and for paths stored in recording steps.
		if (instru_Track_Song_Music == null) {
			instru_Track_Song_Music = MediaPlayer.create(this,
					Uri.parse(path));
			// A file that is gone or unreadable gives no player, so nothing plays.
			if (instru_Track_Song_Music == null) {
				return;
			}

		} else {

			try {
				instru_Track_Song_Music.setDataSource(path);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		instru_Track_Song_Music.start();
		ivBtnRecordAudio.setVisibility(View.INVISIBLE);
		instru_Track_Song_Music
				.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						ivBtnRecordAudio.setVisibility(View.VISIBLE);
					}
				});
		isStop = false;

	}

	/**
	 * Play sound from raw folder
	 * 
	 * */
	private void playTrack(int file) {
		// Each pad tap and replay step calls stopPlaying first, so this normally creates a new
		// player for the chosen sound.
		if (instru_TalMusic == null) {
			instru_TalMusic = MediaPlayer.create(this, file);

		} else {
			AssetFileDescriptor afd = getResources().openRawResourceFd(file);
			try {
				instru_TalMusic.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());

				afd.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		instru_TalMusic.start();
		isStop = false;
	}

	// For Save Recording Confirmation Dialog
	private void saveRecordindDialog() {
		// Asks whether to keep the steps in recordArray; yes writes them to the database, no
		// discards them.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.syvitro_save_recording_confirm_dailog);
		dialog.show();
		TextView tvSubTitleForSaveConfirmDialog = (TextView) dialog
				.findViewById(R.id.syvitro_tvSubTitleForSaveConfirmDialog);
		tvSubTitleForSaveConfirmDialog
				.setText(getString(R.string.syvitro_saveRecordingDialogmsg));

		Button btnYesForSaveConformDialog = (Button) dialog
				.findViewById(R.id.syvitro_btnYesForSaveConformDialog);
		btnYesForSaveConformDialog.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			public void onClick(View arg0) {

				// The name is "Rec_", the current millis, then minutes and seconds of the
				// recording length; a length of 125000 ms gives minutes 2 and seconds 5, so the
				// name ends in "2:5".
				stoptime = System.currentTimeMillis();
				if (recordArray.size() > 0) {

					long timeDef = stoptime - startTime;
					long minutes = TimeUnit.MILLISECONDS.toMinutes(timeDef);
					long seconds = TimeUnit.MILLISECONDS.toSeconds(timeDef) % 60;
					String recordingName;
					recordingName = "Rec_" + System.currentTimeMillis()
							+ minutes + ":" + seconds;
					dba.open();
					long id = dba.insertRecArrayNm(recordingName);
					if (id > 0) {
						syvitro_Log.i("tag", "Record Data Inserted");
					} else {
						syvitro_Log.i("tag", "Record Data Not Inserted");
					}
					// The new row id is looked up again by that name and used as the key for each
					// step insert; if it comes back empty a message shows and the steps stay in
					// recordArray.
					recordingName = dba.getRecordingId(recordingName);
					syvitro_Log.i("tag1", "Insert Array Id : " + recordingName);

					if (!recordingName.equals("")) {
						for (int i = 0; i < recordArray.size(); i++) {
							long record_id = dba
									.insertRecArrayValue(
											(syvitro_RecordItem) recordArray.get(i),
											recordingName);
							syvitro_Log.d("tag", "Record Inserted : " + record_id);
						}
						recordArray.clear();

					} else {
						Toast.makeText(getApplicationContext(), "Id Not Found !",
								Toast.LENGTH_SHORT).show();
					}
					dba.close();
				} else {
					syvitro_Log.i("tag", "Record Data Not Available");
				}
				dialog.dismiss();
			}
		});
		Button btnNoForSaveConformDailog = (Button) dialog
				.findViewById(R.id.syvitro_btnNoForSaveConformDailog);
		btnNoForSaveConformDailog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Declining drops the captured steps.
				recordArray.clear();
				dialog.dismiss();
			}
		});
	}

	/**
	 * Queries music files on external storage sorted by title and fills songsArray and
	 * searchSongArray with equal items built from the title, data path and duration columns
	 * (indexes 2, 3 and 5 of the projection).
	 */
	private void selectSong() {
		Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = getContentResolver().query(allsongsuri,
				new String[] { MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.DISPLAY_NAME,
						MediaStore.Audio.Media.DURATION }, // Which columns to
															// return
				MediaStore.Audio.Media.IS_MUSIC + " != 0", // Return only music
															// files
				null, // Selection arguments (none)
				MediaStore.Audio.Media.TITLE + " ASC"); // Sort by title

		while (cursor.moveToNext()) {

			songsArray.add(new syvitro_SongItem(cursor.getString(2), cursor
					.getString(3), cursor.getString(5)));
			searchSongArray.add(new syvitro_SongItem(cursor.getString(2), cursor
					.getString(3), cursor.getString(5)));
		}
		cursor.close();
	}

	/**
	 * Stops and releases the pad player; leaving it null makes playTrack build a new one.
	 */
	private void stopPlaying() {
		if (instru_TalMusic != null) {
			instru_TalMusic.stop();
			instru_TalMusic.release();
			instru_TalMusic = null;
		}
	}

	/**
	 * Same for the backing player; onPause does the same steps inline.
	 */
	private void stopPlayingtrack() {
		if (instru_Track_Song_Music != null) {
			instru_Track_Song_Music.stop();
			instru_Track_Song_Music.release();
			instru_Track_Song_Music = null;
		}
	}

	/**
	 * Delete button of a recording item
	 * */

	View.OnClickListener deleteBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the row index into alListOFArray, set by syvitro_ArrayAdapterItem.
			int val = (Integer) v.getTag();
			deletRecordingDialog(
					((syvitro_RecordItem) alListOFArray.get(val)).getArrayId(), val);
		}
	};

	/**
	 * Shows alListOFArray in the recording list dialog, wiring each row's play and delete buttons
	 * to playBtnlistener and deleteBtnListener; callers fill the list first.
	 */
	public void dialogShow() {
		dialogBuilder = NiftyDialogBuilder.getInstance(this);
		if (alListOFArray.size() > 0) {
			effect = Effectstype.Flipv;
			dialogBuilder.setCustomView(R.layout.syvitro_custom_view_recordinglist, this);

			adapter = new syvitro_ArrayAdapterItem(this, playBtnlistener,
					deleteBtnListener);
			ListView lvListOfRecording = (ListView) dialogBuilder
					.findViewById(R.id.syvitro_listView1);

			adapter.setCursor();
			lvListOfRecording.setAdapter(adapter);
			dialogBuilder
					.withTitle(
							getString(R.string.syvitro_recordingList))
					.withDividerColor("#11000000")
					.withDialogColor("#00e4ff")
					.withIcon(
							getResources().getDrawable(
									R.drawable.abc_textfield_search_activated_mtrl_alpha))
					.isCancelableOnTouchOutside(true).withDuration(700)
					.withEffect(effect).show();
		} else {
			dialogBuilder.dismiss();
		}
	}
	
	
	/**
	 * Time of the latest recorded step, or of startRecording before the first one; addinDatainList
	 * subtracts it to get each gap.
	 */
	private long time1 = 0;

	View.OnClickListener playBtnlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Silences both players and ends any earlier replay, then loads the chosen recording's
			// steps by its array id and starts Task.
			stopPlaying();
			stopPlayingtrack();
			// An older replay shares playIndex and the step list, so it is ended first.
			if (thread != null) {
				thread.interrupt();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			syvitro_Log.i("tag1", "Play click call " + v.getTag());
			int val = (Integer) v.getTag();
			dba.open();
			alListOFArrayDataCalue.clear();
			alListOFArrayDataCalue = dba
					.getListofArrayAvalue(((syvitro_RecordItem) alListOFArray
							.get(val)).getArrayId());
			dba.close();
			ivBtnRecordAudio.setVisibility(View.INVISIBLE);
			// Replay sleeps between steps, so it runs on its own thread. Sounds are posted back
			// through handler.
			// The Task loop only runs steps while isStop is false, so it is cleared before the
			// thread starts.
			isStop = false;
			thread = new Thread(new Task());
			thread.start();

			dialogBuilder.dismiss();
		}
	};
	/**
	 * Plays the tapped device song underneath without recording; the row tag indexes songsArray.
	 */
	View.OnClickListener songItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			stopPlayingtrack();
			syvitro_Log.i("tag", "Track Item Click : " + v.getTag().toString());

			int position = (Integer) v.getTag();
			String filepath = ((syvitro_SongItem) songsArray
					.get(position)).getPath();

			playSongTrack(filepath);
			dialogBuilder.dismiss();
		}
	};

	/**
	 * Plays the tapped song and starts recording unless one is running, then logs a step with pad
	 * number 0 stamped with the song path; replay plays nothing for pad 0 but starts the song from
	 * that step.
	 */
	View.OnClickListener songItemRecordClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			stopPlayingtrack();
			int position = (Integer) v.getTag();
			String filepath = ((syvitro_SongItem) songsArray
					.get(position)).getPath();
			playSongTrack(filepath);
			if (isClick == true) {
				startRecording();
			}
			trackOrSongId = filepath;
			addinDatainList(0);
			dialogBuilder.dismiss();
		}
	};

	/**
	 * Row tags 0 to 2 pick the same index in trakList and play it underneath without recording.
	 */
	View.OnClickListener trackItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			syvitro_Log.i("tag", "Track Item Click : " + v.getTag().toString());

			switch ((Integer) v.getTag()) {
			case 0:
				stopPlayingtrack();
				playSongTrack(trakList[0]);
				break;
			case 1:
				stopPlayingtrack();
				playSongTrack(trakList[1]);
				break;
			case 2:
				stopPlayingtrack();
				playSongTrack(trakList[2]);
				break;

			default:
				break;
			}
			dialogBuilder.dismiss();
		}
	};

	/**
	 * Like trackItemClick, but starts recording if needed and logs a pad-0 step stamped "a", "b"
	 * or "c" for row 0, 1 or 2, which replay maps back to the same trakList entry.
	 */
	View.OnClickListener trackItemRecordClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			syvitro_Log.i("tag", "Track Item Recording Click : " + v.getTag().toString());
			switch ((Integer) v.getTag()) {
			case 0:
				stopPlayingtrack();
				playSongTrack(trakList[0]);
				if (isClick == true) {
					startRecording();
				}
				trackOrSongId = "a";
				addinDatainList(0);
				dialogBuilder.dismiss();
				break;
			case 1:
				stopPlayingtrack();
				playSongTrack(trakList[1]);
				if (isClick == true) {
					startRecording();
				}
				trackOrSongId = "b";
				addinDatainList(0);
				dialogBuilder.dismiss();

				break;
			case 2:
				stopPlayingtrack();
				playSongTrack(trakList[2]);
				if (isClick == true) {
					startRecording();
				}
				trackOrSongId = "c";
				addinDatainList(0);
				dialogBuilder.dismiss();
				break;
			default:
				break;
			}
		}
	};
	// For Track Array
	String[] trackName = { "Tack_1", "Track_2", "Track_3" };

	/**
	 * Raw backing tracks; row tags, the "a"/"b"/"c" ids and replay all index this array, so its
	 * order ties saved recordings to their sounds.
	 */
	int trakList[] = { R.raw.track_2, R.raw.track_3,
			R.raw.track_1 };

	/**
	 * Shows the three built-in tracks; tapping the select-song area replaces the dialog's content
	 * with the device song list built by dilogshowAllSong.
	 */
	public void dialogShowTrackList() {
		dialogBuilder = NiftyDialogBuilder.getInstance(this);

		effect = Effectstype.Flipv;
		dialogBuilder.setCustomView(R.layout.syvitro_custom_view_tracklist, this);

		RelativeLayout rlSelectSong = (RelativeLayout) dialogBuilder
				.findViewById(R.id.syvitro_rlSelectSong);

		trackAdapter = new syvitro_TrackAdepter(this, trackItemClick,
				trackItemRecordClick, trackName);
		ListView lvTrackList = (ListView) dialogBuilder.findViewById(R.id.syvitro_listView1);
		lvTrackList.setAdapter(trackAdapter);
		dialogBuilder
				.withTitle(getString(R.string.syvitro_trackAndSonglist))
				.withDividerColor("#11000000")
				.withDialogColor("#00e4ff")
				.withIcon(getResources().getDrawable(R.drawable.syvitro_icon))
				.isCancelableOnTouchOutside(true).withDuration(700)
				.withEffect(effect).show();

		rlSelectSong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dilogshowAllSong();
			}
		});
	}

	/**
	 * Lists songsArray, filled once by selectSong in onCreate, with play and record actions on
	 * each row.
	 */
	protected void dilogshowAllSong() {
		dialogBuilder = NiftyDialogBuilder.getInstance(this);

		effect = Effectstype.Flipv;
		dialogBuilder.setCustomView(R.layout.syvitro_custom_view_allsong, this);

		songAdapter = new syvitro_SongAdapter(this, songsArray,
				songItemClick, songItemRecordClick);
		ListView lvSongList = (ListView) dialogBuilder
				.findViewById(R.id.syvitro_listViewALLSong);
		lvSongList.setAdapter(songAdapter);
		dialogBuilder
				.withTitle(getString(R.string.syvitro_songList))
				.withDividerColor("#11000000")
				.withDialogColor("#00e4ff")
				.withIcon(getResources().getDrawable(R.drawable.syvitro_icon))
				.isCancelableOnTouchOutside(true).withDuration(700)
				.withEffect(effect).show();
	}

	/**
	 * While recording, stores one step: the gap since time1 as text, the pad number, "H" or "L"
	 * from flagVoice and the current backing id. For a recording started at 1000 ms with taps at
	 * 1750 and 2000 ms the gaps are "750" and "250", and replay sleeps 750 then 250 ms before
	 * those hits.
	 */
	private void addinDatainList(int instrumentId) {

		if (flag == true) {
			time2 = System.currentTimeMillis();
			long time3 = time2 - time1;
			time1 = time2;
			syvitro_Log.i("tag", "List OF Click Time : " + time3);
			syvitro_RecordItem item = new syvitro_RecordItem(String.valueOf(time3),
					String.valueOf(instrumentId));
			if (flagVoice == true) {
				item.setHigh("H");
			} else {
				item.setHigh("L");
			}
			item.setTrackOrSongId(trackOrSongId);
			recordArray.add(item);
		}
	}

	/**
	 * Back halts playback first: if isStop is clear it stops the backing track and any recording,
	 * which opens the save dialog; it leaves the screen only when isStop is already set. Any play
	 * call clears isStop again.
	 */
	@Override
	public void onBackPressed() {
		if (!isStop) {
			stopPlayingtrack();
			if (flag) {
				stopRecording();
			}
			// Set after stopRecording, which clears it.
			isStop = true;
		} else {
			super.onBackPressed();
			finish();
			stopPlaying();
			stopPlayingtrack();
		}
		ivBtnRecordAudio.setVisibility(View.VISIBLE);
	}

	/**
	 * The sound set is chosen before the switch, so toggling the voice button affects the next
	 * tap. Each pad releases the previous tap sound, plays its entry, animates and logs its pad
	 * number; the record button starts or stops recording according to isClick.
	 */
	@SuppressLint("NewApi")
	public void onClick(View v) {

		int instArray[];
		if (flagVoice == true) {
			instArray = first_Instr_Voice;
		} else {
			instArray = first_Instr_Voice2;
		}

		switch (v.getId()) {
		case R.id.syvitro_btnSetVoice:
			if (flagVoice == true) {
				btnSetVoice.setImageResource(R.drawable.syvitro_low_btn_selector);
				flagVoice = false;
			} else {
				btnSetVoice.setImageResource(R.drawable.syvitro_high_btn_selector);
				flagVoice = true;
			}
			break;
		case R.id.syvitro_ivBtnSetting:
			syvitro_AdHelper.showIntreistal(this);
			quickAction.show(v);
			break;
		case R.id.syvitro_ivBtnRecordAudio:
			if (isClick == true) {
				startRecording();
			} else {
				stopRecording();// Save For Recording Confirmation Dialog
			}
			break;
		case R.id.syvitro_ivOuterTal_1:
			stopPlaying();
			playTrack(instArray[0]);
			ivOuterTal_1.startAnimation(tabla_scale);
			addinDatainList(11);
			break;
		case R.id.syvitro_ivMiddleTal_2:
			stopPlaying();
			playTrack(instArray[1]);
			ivMiddleTal_2.startAnimation(tabla_scale);
			addinDatainList(12);
			break;
		case R.id.syvitro_ivInnerTal_3:
			stopPlaying();
			playTrack(instArray[2]);
			ivInnerTal_3.startAnimation(tabla_scale);
			addinDatainList(13);
			break;
		case R.id.syvitro_ivOuterTal_A:
			stopPlaying();
			playTrack(instArray[3]);
			ivOuterTal_A.startAnimation(tabla_scale);
			addinDatainList(14);
			break;
		case R.id.syvitro_ivMiddleTal_B:
			stopPlaying();
			playTrack(instArray[4]);
			ivMiddleTal_B.startAnimation(tabla_scale);
			addinDatainList(15);
			break;
		case R.id.syvitro_ivInnerTal_C:
			stopPlaying();
			playTrack(instArray[5]);
			ivInnerTal_C.startAnimation(tabla_scale);
			addinDatainList(16);
			break;
		case R.id.syvitro_ivBtnLeft_Top:
			stopPlaying();
			playTrack(instArray[6]);
			ivBtnLeft_Top.startAnimation(other_btn_scale);
			addinDatainList(17);
			break;
		case R.id.syvitro_ivBtnRight_Top:
			stopPlaying();
			playTrack(instArray[7]);
			ivBtnRight_Top.startAnimation(other_btn_scale);
			addinDatainList(18);
			break;
		case R.id.syvitro_ivBtnLeft_Center:
			stopPlaying();
			playTrack(instArray[8]);
			ivBtnLeft_Center.startAnimation(other_btn_scale);
			addinDatainList(19);
			break;
		case R.id.syvitro_ivBtnRight_Center:
			stopPlaying();
			playTrack(instArray[9]);
			ivBtnRight_Center.startAnimation(other_btn_scale);
			addinDatainList(20);
			break;
		case R.id.syvitro_ivBtnRight_Bottom:
			stopPlaying();
			playTrack(instArray[10]);
			ivBtnRight_Bottom.startAnimation(other_btn_scale);
			addinDatainList(21);
			break;
		case R.id.syvitro_ivBtnLeft_Bottom:
			stopPlaying();
			playTrack(instArray[11]);
			ivBtnLeft_Bottom.startAnimation(other_btn_scale);
			addinDatainList(22);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syvitro_tabla_main_layout_new2);

		/**
		 * Set the media volume to its maximum while the app is running */
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

		syvitro_AdHelper.showIntreistal(syvitro_MainActivity.this);
		// init must come first because bindView and Listner use its objects, and quickAction is
		// built in bindView before Listner attaches to it; animation needs the views from
		// bindView, and selectSong fills the list the song dialog shows.
		init();
		bindView();
		Listner();
		animation();
		selectSong();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Setting isStop ends a running replay at its next step; the backing player is released
		// and the pad player is left as is.
		isStop = true;
		if (instru_Track_Song_Music != null) {
			instru_Track_Song_Music.stop();
			instru_Track_Song_Music.release();
			instru_Track_Song_Music = null;
		}
	}

	// Plays back a saved recording, waiting the recorded interval
	// between two hits

	class Task implements Runnable {

		@Override
		public void run() {
			// With no steps only a log line is written, and the end runnable is not posted.
			if (alListOFArrayDataCalue.size() <= 0) {
				syvitro_Log.i("tag", "No Record Found");
			} else {

				for (playIndex = 0; playIndex < alListOFArrayDataCalue.size()
						&& !isStop; playIndex++) {
					
					try {
						long time = Long
								.parseLong(((syvitro_RecordItem) alListOFArrayDataCalue
										.get(playIndex)).getTimeIntervalValue());
						syvitro_Log.i("tag", "time :" + time);
						// Waits the stored gap before a hit, so step timing matches the recording.
						// An interrupt from a newer replay ends this one.
						Thread.sleep(time);
					} catch (InterruptedException e1) {
						break;
					}

					final int index = playIndex;
					handler.post(new Runnable() {
						
						public void run() {
							// A stopped replay plays no more hits, as playTrack would clear isStop.
							if (isStop) {
								return;
							}
							// Pad numbers 11 to 22 map to sound entries 0 to 11; pad 0 from a
							// track or song pick matches no case and only serves to start the
							// backing source.
							int ins_Val = Integer
									.parseInt(((syvitro_RecordItem) alListOFArrayDataCalue
											.get(index)).getInstruVoiceValue());

							syvitro_Log.i("tag1", "instVoice voice : " + ins_Val);

							String lowHigh = ((syvitro_RecordItem) alListOFArrayDataCalue
									.get(index)).isHigh();
							int[] instArray = first_Instr_Voice;

							if (lowHigh.equals("H")) {
								instArray = first_Instr_Voice;
							} else {
								instArray = first_Instr_Voice2;
							}
							String idFind = ((syvitro_RecordItem) alListOFArrayDataCalue
									.get(index)).getTrackOrSongId();

							syvitro_Log.i("tag1", "trackId : " + idFind);
							// The first step stamped with a backing id starts that source, and
							// trackSongPalyFlag blocks restarts from later steps with the same
							// stamp; a path plays without stopping the current backing player
							// first.
							if (!idFind.equals("n")
									&& trackSongPalyFlag == true) {
								trackSongPalyFlag=false;
								if (idFind.equals("a")) {
									stopPlayingtrack();
									playSongTrack(trakList[0]);
									
								} else if (idFind.equals("b")) {
									stopPlayingtrack();
									playSongTrack(trakList[1]);									
								} else if (idFind.equals("c")) {
									stopPlayingtrack();
									playSongTrack(trakList[2]);
								}else if(!idFind.equals(" ")){
									playSongTrack(idFind);									
								}
							}
							switch (ins_Val) {

							case 11:
								stopPlaying();
								playTrack(instArray[0]);
								ivOuterTal_1.startAnimation(tabla_scale);
								break;
							case 12:
								stopPlaying();
								playTrack(instArray[1]);
								ivMiddleTal_2.startAnimation(tabla_scale);
								break;
							case 13:
								stopPlaying();
								playTrack(instArray[2]);
								ivInnerTal_3.startAnimation(tabla_scale);
								break;
							case 14:
								stopPlaying();
								playTrack(instArray[3]);
								ivOuterTal_A.startAnimation(tabla_scale);
								break;
							case 15:
								stopPlaying();
								playTrack(instArray[4]);
								ivMiddleTal_B.startAnimation(tabla_scale);
								break;
							case 16:
								stopPlaying();
								playTrack(instArray[5]);
								ivInnerTal_C.startAnimation(tabla_scale);
								break;
							case 17:
								stopPlaying();
								playTrack(instArray[6]);
								ivBtnLeft_Top.startAnimation(tabla_scale);
								break;
							case 18:
								stopPlaying();
								playTrack(instArray[7]);
								ivBtnRight_Top.startAnimation(tabla_scale);
								break;
							case 19:
								stopPlaying();
								playTrack(instArray[8]);
								ivBtnLeft_Center.startAnimation(tabla_scale);
								break;
							case 20:
								stopPlaying();
								playTrack(instArray[9]);
								ivBtnRight_Center.startAnimation(tabla_scale);
								break;
							case 21:
								stopPlaying();
								playTrack(instArray[10]);
								ivBtnRight_Bottom.startAnimation(tabla_scale);
								break;
							case 22:
								stopPlaying();
								playTrack(instArray[11]);
								ivBtnLeft_Bottom.startAnimation(tabla_scale);
								break;

							default:
								break;
							}

						}
					});
				}

				// Runs after the last step or after a stop. It re-arms the backing-source start
				// and silences the track, and after a stop the tap player too; the last hit sounds
				// out.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// This runs after all step runnables, since both go through the main
						// thread's queue in order.
						trackSongPalyFlag=true;
						stopPlayingtrack();
						if (isStop) {
							stopPlaying();
						}
						ivBtnRecordAudio.setVisibility(View.VISIBLE);
					}
				});
			}
		}

	}

	/**
	 * Starts capture: the button animates, the menu button hides, and time1 and startTime are set
	 * so the first step's gap and the saved length count from now.
	 */
	public void startRecording() {
		ivBtnRecordAudio
				.setImageResource(R.drawable.syvitro_record_btn_selector);
		ivBtnRecordAudio.startAnimation(recording_alpha_anim);
		isClick = false;
		flag = true;
		time1 = System.currentTimeMillis();
		startTime = System.currentTimeMillis();
		ivBtnSetting.setVisibility(View.INVISIBLE);
	}

	/**
	 * Start and end of the current recording in millis; the save dialog turns their difference
	 * into the name suffix.
	 */
	private long startTime;
	private long stoptime;

	/**
	 * Ends capture, stops both players, resets the backing id to "n" and opens the save dialog,
	 * which still holds the steps in recordArray.
	 */
	public void stopRecording() {
		ivBtnRecordAudio
				.setImageResource(R.drawable.syvitro_record_btn_selector);
		ivBtnRecordAudio.clearAnimation();

		isClick = true;
		flag = false;
		isStop = false;
		stopPlayingtrack();
		stopPlaying();
		trackOrSongId = "n";
		saveRecordindDialog();
		ivBtnSetting.setVisibility(View.VISIBLE);
	}
}
