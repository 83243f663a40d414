/*
 * Drives syvitro_MainActivity through its real views and dialogs under Robolectric and checks what
 * it plays, shows and stores. Every source the app hands to a MediaPlayer is appended to played
 * through the media info provider, so sounds are checked by comparing DataSources rather than
 * audio. Setup seeds an in-memory media library with three audio rows and builds the activity
 * through onResume. It also keeps a second syvitro_DatabaseAdapter, which helpers open and close
 * around each read or write, so recordings can be seeded and inspected beside those the app saves
 * itself. Helpers idle the main looper after clicks so that posted work and list rows exist before
 * assertions run.
 */
package com.syvitro.playingwithmusicaltabla.drum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Drives syvitro_MainActivity through its views and dialogs, one test per feature. */
@RunWith(RobolectricTestRunner.class)
public class syvitro_MainActivityTest {

	/**
	 * Pad ids in the same order as the activity's first_Instr_Voice array;
	 * eachPadPlaysItsSoundAndAnimates pairs index i of both, so reordering either breaks it.
	 */
	private static final int[] PADS = { R.id.syvitro_ivOuterTal_1, R.id.syvitro_ivMiddleTal_2,
			R.id.syvitro_ivInnerTal_3, R.id.syvitro_ivOuterTal_A, R.id.syvitro_ivMiddleTal_B,
			R.id.syvitro_ivInnerTal_C, R.id.syvitro_ivBtnLeft_Top, R.id.syvitro_ivBtnRight_Top,
			R.id.syvitro_ivBtnLeft_Center, R.id.syvitro_ivBtnRight_Center,
			R.id.syvitro_ivBtnRight_Bottom, R.id.syvitro_ivBtnLeft_Bottom };

	/**
	 * Every source the app sets on a player, in order; replay() clears it so a test sees only what
	 * follows.
	 */
	private final List<DataSource> played = new ArrayList<DataSource>();
	private ActivityController<syvitro_MainActivity> controller;
	private syvitro_MainActivity activity;
	/**
	 * Separate from the activity's adapter; it is opened only for the length of each helper call.
	 */
	private syvitro_DatabaseAdapter dba;

	@Before
	public void start() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Records the source before returning a default MediaInfo, which lets every player prepare
		// whatever its data.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		// Inserted out of title order and with one row whose is_music is 0, so the song list check
		// shows both filtering and sorting.
		song("Beta", "/music/beta.mp3", 125000, 1);
		song("Ringtone", "/ring.ogg", 1000, 0);
		song("Alpha", "/music/alpha.mp3", 65000, 1);
		controller = Robolectric.buildActivity(syvitro_MainActivity.class).setup();
		activity = controller.get();
		dba = new syvitro_DatabaseAdapter(activity);
	}

	private void song(String title, String path, long duration, int isMusic) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.DATA, path);
		values.put(MediaStore.Audio.Media.DURATION, duration);
		values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Builds the DataSource a raw resource id is played as, through its android.resource URI, so
	 * it compares equal to what the app set.
	 */
	private DataSource raw(int id) {
		return DataSource.toDataSource(activity,
				Uri.parse("android.resource://" + activity.getPackageName() + "/" + id));
	}

	/**
	 * Throws if nothing has played yet.
	 */
	private DataSource last() {
		return played.get(played.size() - 1);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Runs everything posted to the main looper, which otherwise stays queued.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the settings popup and taps one of its rows. */
	private void menu(int row) {
		// Row 0 opens the recording list and row 1 the music list; the popup read is the latest
		// one Robolectric saw, which is the one this click opened.
		click(R.id.syvitro_ivBtnSetting);
		ViewGroup rows = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow()
				.getContentView();
		rows.getChildAt(row).performClick();
		idle();
	}

	/**
	 * The latest dialog shown, so after a nested confirmation this is the confirmation, not the
	 * list beneath it.
	 */
	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static ListView list(int id) {
		// Idles first so the dialog's list has laid out its rows before getChildAt is used.
		idle();
		return (ListView) dialog().findViewById(id);
	}

	private static void tap(ListView list, int row, int button) {
		list.getChildAt(row).findViewById(button).performClick();
		idle();
	}

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private ArrayList names() {
		dba.open();
		ArrayList names = dba.getListofArray();
		dba.close();
		return names;
	}

	/** The stored steps of a recording as voice, H/L and backing source, e.g. "11Hn". */
	private List<String> steps(String id) {
		dba.open();
		List<String> steps = new ArrayList<String>();
		for (Object o : dba.getListofArrayAvalue(id)) {
			syvitro_RecordItem item = (syvitro_RecordItem) o;
			steps.add(item.getInstruVoiceValue() + item.isHigh() + item.getTrackOrSongId());
		}
		dba.close();
		return steps;
	}

	/**
	 * Id of the most recently inserted recording, since names come newest first.
	 */
	private String newest() {
		return ((syvitro_RecordItem) names().get(0)).getArrayId();
	}

	/** Stores a recording whose steps ("11H", ...) come interval ms apart. */
	private void store(String name, String interval, String track, String... steps) {
		dba.open();
		String id = String.valueOf(dba.insertRecArrayNm(name));
		for (String step : steps) {
			// The first two characters are the voice and the rest is the H/L flag: "12L" stores
			// voice "12", low; every step gets the same interval and track.
			syvitro_RecordItem item = new syvitro_RecordItem(interval, step.substring(0, 2));
			item.setHigh(step.substring(2));
			item.setTrackOrSongId(track);
			dba.insertRecArrayValue(item, id);
		}
		dba.close();
	}

	private Thread replay() {
		// Taps play on the newest recording and returns the activity's thread field, which callers
		// join to wait for the replay to end.
		menu(0);
		// Cleared after the menu has idled, so only this replay's sounds remain.
		played.clear();
		// Not idled, so the replay's own posts are still queued.
		list(R.id.syvitro_listView1).getChildAt(0).findViewById(R.id.syvitro_ivBtnPlay).performClick();
		return ReflectionHelpers.getField(activity, "thread");
	}

	@Test
	public void startBindsTheScreenAndListsDeviceMusicByTitle() {
		for (int pad : PADS) {
			assertNotNull(activity.findViewById(pad));
		}
		AudioManager audio = activity.getSystemService(AudioManager.class);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The ad helper logs once per request; starting the activity accounts for exactly one.
		assertEquals(1, ShadowLog.getLogsForTag("syvitro_AdHelper").size());
		List<syvitro_SongItem> songs = ReflectionHelpers.getField(activity, "songsArray");
		assertEquals("Alpha", songs.get(0).getSongName());
		assertEquals("/music/beta.mp3", songs.get(1).getPath());
		assertEquals(2, songs.size());
	}

	@Test
	public void eachPadPlaysItsSoundAndAnimates() {
		for (int i = 0; i < PADS.length; i++) {
			click(PADS[i]);
			assertEquals(raw(activity.first_Instr_Voice[i]), last());
			assertNotNull(activity.findViewById(PADS[i]).getAnimation());
		}
	}

	@Test
	public void voiceButtonSwitchesImageAndSoundSet() {
		ImageButton voice = (ImageButton) activity.findViewById(R.id.syvitro_btnSetVoice);
		// One tap swaps to the low selector and the outer pad plays tabla_big_outer; a second tap
		// swaps back, and the pad plays tbf_1 again.
		click(R.id.syvitro_btnSetVoice);
		assertEquals(R.drawable.syvitro_low_btn_selector,
				shadowOf(voice.getDrawable()).getCreatedFromResId());
		click(R.id.syvitro_ivOuterTal_1);
		assertEquals(raw(R.raw.tabla_big_outer), last());
		click(R.id.syvitro_btnSetVoice);
		assertEquals(R.drawable.syvitro_high_btn_selector,
				shadowOf(voice.getDrawable()).getCreatedFromResId());
		click(R.id.syvitro_ivOuterTal_1);
		assertEquals(raw(R.raw.tbf_1), last());
	}

	@Test
	public void recordingSavesOneRowPerTap() {
		click(R.id.syvitro_ivInnerTal_3); // not recording: not stored
		click(R.id.syvitro_ivBtnRecordAudio);
		// Settings stays hidden while a recording runs.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.syvitro_ivBtnSetting).getVisibility());
		click(R.id.syvitro_ivOuterTal_1);
		click(R.id.syvitro_btnSetVoice);
		click(R.id.syvitro_ivBtnLeft_Bottom);
		click(R.id.syvitro_ivBtnRecordAudio);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.syvitro_ivBtnSetting).getVisibility());
		assertEquals(activity.getString(R.string.syvitro_saveRecordingDialogmsg),
				((TextView) dialog().findViewById(R.id.syvitro_tvSubTitleForSaveConfirmDialog))
						.getText().toString());
		dialog().findViewById(R.id.syvitro_btnYesForSaveConformDialog).performClick();
		assertFalse(dialog().isShowing());
		assertTrue(((syvitro_RecordItem) names().get(0)).getArrayName().startsWith("Rec_"));
		// The outer pad in high voice gives "11H", then after the voice switch the left-bottom pad
		// gives "22L"; both carry backing "n", as no track was playing.
		assertEquals(Arrays.asList("11Hn", "22Ln"), steps(newest()));
	}

	@Test
	public void declinedOrEmptySaveStoresNothing() {
		click(R.id.syvitro_ivBtnRecordAudio);
		click(R.id.syvitro_ivOuterTal_1);
		click(R.id.syvitro_ivBtnRecordAudio);
		dialog().findViewById(R.id.syvitro_btnNoForSaveConformDailog).performClick();
		// Starting and stopping with no taps, then confirming, must also store nothing.
		click(R.id.syvitro_ivBtnRecordAudio);
		click(R.id.syvitro_ivBtnRecordAudio);
		dialog().findViewById(R.id.syvitro_btnYesForSaveConformDialog).performClick();
		assertEquals(0, names().size());
	}

	@Test
	public void settingsShowsAdAndQuickActionMenu() {
		click(R.id.syvitro_ivBtnSetting);
		// Settings requests an interstitial before its popup, so this is the second log.
		assertEquals(2, ShadowLog.getLogsForTag("syvitro_AdHelper").size());
		ViewGroup rows = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow()
				.getContentView();
		assertEquals("RECORDING LIST", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("MUSIC List", ((TextView) rows.getChildAt(1)).getText().toString());
	}

	@Test
	public void recordingListShowsNamesNewestFirstOrAToast() {
		menu(0);
		assertEquals(activity.getString(R.color.primary_text_disabled_material_dark),
				ShadowToast.getTextOfLatestToast());
		// Seeded after the empty check; each menu(0) reads the database again, so the second
		// opening lists both.
		store("Rec_old", "5", "n", "11H");
		store("Rec_new", "5", "n", "12H");
		menu(0);
		ListView names = list(R.id.syvitro_listView1);
		assertEquals(2, names.getAdapter().getCount());
		assertEquals("Rec_new", text(names, 0, R.id.syvitro_textViewListItem));
		assertEquals("Rec_old", text(names, 1, R.id.syvitro_textViewListItem));
	}

	@Test
	public void replayPlaysStepsInOrderWithTheTrackOnce() throws Exception {
		// Three steps lead to three sounds: track_2 once for backing "a", then tbf_1 for 11H and
		// tabla_big_mid for 12L.
		store("Rec_1", "5", "a", "00H", "11H", "12L");
		Thread replay = replay();
		// The record button is hidden while the replay runs and is shown again once the thread
		// ends and the looper runs its posts.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.syvitro_ivBtnRecordAudio).getVisibility());
		replay.join();
		idle();
		assertEquals(Arrays.asList(raw(R.raw.track_2), raw(R.raw.tbf_1), raw(R.raw.tabla_big_mid)),
				played);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.syvitro_ivBtnRecordAudio).getVisibility());
		// The last hit is left to sound out.
		assertNotNull(ReflectionHelpers.getField(activity, "instru_TalMusic"));
		// A replay started while another waits plays only its own steps.
		store("Rec_long", "3000", "n", "11H");
		// Rec_long's 3000 ms interval keeps the first replay waiting while Rec_2 starts; played
		// must then hold only Rec_2's 12L sound, so Rec_long's 11H never plays.
		Thread first = replay();
		store("Rec_2", "5", "n", "00H", "12L");
		replay().join();
		first.join();
		idle();
		assertEquals(Arrays.asList(raw(R.raw.tabla_big_mid)), played);
	}

	@Test
	public void replayStartsASongOnce() throws Exception {
		// A backing value that is a file path is played from a DataSource parsed from that path,
		// before tbf_3 for 13H.
		store("Rec_1", "5", "/music/alpha.mp3", "00H", "13H");
		replay().join();
		idle();
		assertEquals(Arrays.asList(DataSource.toDataSource(activity, Uri.parse("/music/alpha.mp3")),
				raw(R.raw.tbf_3)), played);
		// A song file that is gone leaves the hits to play alone.
		store("Rec_2", "5", "/music/gone.mp3", "00H", "13H");
		// Setting this source throws IOException in the shadow player; the replay must still reach
		// tbf_3.
		ShadowMediaPlayer.addException(
				DataSource.toDataSource(activity, Uri.parse("/music/gone.mp3")), new IOException());
		replay().join();
		idle();
		assertEquals(raw(R.raw.tbf_3), last());
	}

	@Test
	public void deleteAsksThenRemovesTheRecording() {
		store("Rec_old", "5", "n", "11H");
		store("Rec_new", "5", "n", "12H");
		// Index 1 is the older recording, since names come newest first; its id is kept to check
		// that its steps go too.
		String oldId = ((syvitro_RecordItem) names().get(1)).getArrayId();
		menu(0);
		// Kept because dialog() returns each confirmation once it is shown.
		Dialog recordings = dialog();
		ListView names = list(R.id.syvitro_listView1);
		tap(names, 0, R.id.syvitro_ivBtnDelete);
		// Answering no leaves both recordings.
		dialog().findViewById(R.id.syvitro_btnNoForDeleteConfirmDailog).performClick();
		assertEquals(2, names().size());
		tap(names, 0, R.id.syvitro_ivBtnDelete);
		dialog().findViewById(R.id.syvitro_btnYesForDeleteCofirmDialog).performClick();
		idle();
		// The list under the confirmation refreshes in place to the one remaining row.
		assertEquals(1, names.getAdapter().getCount());
		assertEquals("Rec_old", text(names, 0, R.id.syvitro_textViewListItem));
		tap(names, 0, R.id.syvitro_ivBtnDelete);
		dialog().findViewById(R.id.syvitro_btnYesForDeleteCofirmDialog).performClick();
		assertEquals(0, names().size());
		assertEquals(0, steps(oldId).size());
		// Deleting the last recording also closes the list dialog.
		assertFalse(recordings.isShowing());
	}

	@Test
	public void backingTracksPlayAndRecord() {
		menu(1);
		ListView tracks = list(R.id.syvitro_listView1);
		assertEquals("Tack_1", text(tracks, 0, R.id.syvitro_textViewListItem));
		assertEquals("Track_3", text(tracks, 2, R.id.syvitro_textViewListItem));
		// Play on row 2, titled Track_3, sets track_1 as the source.
		tap(tracks, 2, R.id.syvitro_ivBtnPlay);
		assertEquals(raw(R.raw.track_1), last());
		View record = activity.findViewById(R.id.syvitro_ivBtnRecordAudio);
		assertEquals(View.INVISIBLE, record.getVisibility());
		// Two seconds of looper time bring the record button back after a track starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, record.getVisibility());
		menu(1);
		tap(list(R.id.syvitro_listView1), 1, R.id.syvitro_ivBtnTrackRecordind);
		// Row 1's record button starts track_3 and a recording at once.
		assertEquals(raw(R.raw.track_3), last());
		click(R.id.syvitro_ivOuterTal_1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(R.id.syvitro_ivBtnRecordAudio);
		dialog().findViewById(R.id.syvitro_btnYesForSaveConformDialog).performClick();
		// The track start is stored as its own step "0Hb", ahead of the pad's "11Hb", both with
		// backing "b".
		assertEquals(Arrays.asList("0Hb", "11Hb"), steps(newest()));
	}

	@Test
	public void deviceSongsPlayAndRecord() {
		menu(1);
		dialog().findViewById(R.id.syvitro_rlSelectSong).performClick();
		ListView songs = list(R.id.syvitro_listViewALLSong);
		assertEquals("Alpha", text(songs, 0, R.id.syvitro_tvSongName));
		// Durations shown as m:ss: 65000 ms gives 1:05, and Beta's 125000 ms gives 2:05.
		assertEquals("1:05", text(songs, 0, R.id.syvitro_tvSongDuration));
		assertEquals("2:05", text(songs, 1, R.id.syvitro_tvSongDuration));
		tap(songs, 1, R.id.syvitro_ivBtnPlay);
		// Row 1 is Beta, since the list is sorted by title; its path becomes the source.
		assertEquals(DataSource.toDataSource(activity, Uri.parse("/music/beta.mp3")), last());
		menu(1);
		dialog().findViewById(R.id.syvitro_rlSelectSong).performClick();
		tap(list(R.id.syvitro_listViewALLSong), 0, R.id.syvitro_ivBtnSongRecordId);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(R.id.syvitro_ivBtnRecordAudio);
		dialog().findViewById(R.id.syvitro_btnYesForSaveConformDialog).performClick();
		// A song recording with no taps stores one step: voice "0", high, with the song path as
		// its backing.
		assertEquals(Arrays.asList("0H/music/alpha.mp3"), steps(newest()));
	}

	@Test
	public void backStopsFirstThenFinishes() {
		menu(1);
		tap(list(R.id.syvitro_listView1), 0, R.id.syvitro_ivBtnTrackRecordind);
		// The first press stops the track player, nulling the field, and shows the save dialog
		// instead of finishing.
		activity.onBackPressed();
		assertNull(ReflectionHelpers.getField(activity, "instru_Track_Song_Music"));
		assertTrue(dialog().isShowing());
		assertNotNull(dialog().findViewById(R.id.syvitro_btnYesForSaveConformDialog));
		assertFalse(activity.isFinishing());
		// A second press finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsReplayAndReleasesTheTrack() throws Exception {
		// Twenty steps 200 ms apart with backing "c" keep the replay running for seconds, so it is
		// still going when pause comes.
		String[] steps = new String[20];
		Arrays.fill(steps, "11H");
		steps[0] = "00H";
		store("Rec_1", "200", "c", steps);
		Thread replay = replay();
		idle();
		// Polls for about a second at most, until the replay thread posts to the main looper, so
		// that its track has started before the pause.
		for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		idle();
		assertEquals(raw(R.raw.track_1), played.get(0));
		// Pausing releases the track player and must end the replay thread within a second.
		controller.pause();
		assertNull(ReflectionHelpers.getField(activity, "instru_Track_Song_Music"));
		replay.join(1000);
		assertFalse(replay.isAlive());
	}

	@Test
	public void fontAndTimer() {
		TextView view = new TextView(activity);
		syvitro_Utils.setFont(activity, view, syvitro_Utils.HEADER_FONT_PATH);
		assertNotNull(view.getTypeface());
		assertFalse(Typeface.DEFAULT.equals(view.getTypeface()));
		// Seconds are padded to two digits and hours are added when present: 3723000 ms is 1 h 2
		// min 3 s, which gives "1:2:03" with the minutes unpadded.
		assertEquals("1:05", syvitro_Utils.milliSecondsToTimer(65000));
		assertEquals("1:2:03", syvitro_Utils.milliSecondsToTimer(3723000));
	}
}
