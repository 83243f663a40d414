/*
 * Checks syvitro_DatabaseAdapter against a real SQLite database under Robolectric. Recording names
 * are inserted first, and their ids, turned into strings, key the step rows. The reads, lookups
 * and deletes are then checked against those ids. Each test gets a freshly opened adapter and
 * closes it afterwards.
 */
package com.syvitro.playingwithmusicaltabla.drum;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class syvitro_DatabaseAdapterTest {

	private syvitro_DatabaseAdapter dba;

	@Before
	public void open() {
		dba = new syvitro_DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		dba.close();
	}

	private static syvitro_RecordItem item(ArrayList list, int i) {
		return (syvitro_RecordItem) list.get(i);
	}

	@Test
	public void namesComeNewestFirstAndValuesByTheirId() {
		String first = String.valueOf(dba.insertRecArrayNm("Rec_a"));
		String second = String.valueOf(dba.insertRecArrayNm("Rec_b"));
		// Built with only an interval and a voice, this step is read back with "H" and "n", which
		// the assertion on the second read step shows are the defaults.
		dba.insertRecArrayValue(new syvitro_RecordItem("10", "11"), first);
		syvitro_RecordItem low = new syvitro_RecordItem("20", "12");
		low.setHigh("L");
		low.setTrackOrSongId("a");
		dba.insertRecArrayValue(low, second);
		dba.insertRecArrayValue(new syvitro_RecordItem("30", "13"), second);

		// Rec_b, inserted last, comes back first, so the list is newest first.
		ArrayList names = dba.getListofArray();
		assertEquals("Rec_b", item(names, 0).getArrayName());
		assertEquals(first, item(names, 1).getArrayId());
		ArrayList values = dba.getListofArrayAvalue(second);
		assertEquals(2, values.size());
		assertEquals("20", item(values, 0).getTimeIntervalValue());
		// Voice, H/L flag and backing source are joined, so "12" + "L" + "a" gives "12La".
		assertEquals("12La", item(values, 0).getInstruVoiceValue() + item(values, 0).isHigh()
				+ item(values, 0).getTrackOrSongId());
		assertEquals("13Hn", item(values, 1).getInstruVoiceValue() + item(values, 1).isHigh()
				+ item(values, 1).getTrackOrSongId());
	}

	@Test
	public void deletingANameAndItsValuesKeepsTheOthers() {
		String gone = String.valueOf(dba.insertRecArrayNm("Rec_a"));
		String kept = String.valueOf(dba.insertRecArrayNm("Rec_b"));
		dba.insertRecArrayValue(new syvitro_RecordItem("10", "11"), gone);
		dba.insertRecArrayValue(new syvitro_RecordItem("10", "12"), kept);

		dba.deleteRecordingArray(gone);
		dba.deleteRecordingArrayValue(gone);
		assertEquals(1, dba.getListofArray().size());
		assertEquals(0, dba.getListofArrayAvalue(gone).size());
		assertEquals(1, dba.getListofArrayAvalue(kept).size());
		assertEquals(kept, dba.getRecordingId("Rec_b"));
		// A name with no row gives an empty string, not null.
		assertEquals("", dba.getRecordingId("Rec_a"));
	}
}
