/*
 * Lists tracks by the names passed to the constructor, one row per name, each with a play button
 * and a record button. getView tags both buttons with the row position so the shared listeners can
 * pick the track; getItem returns null, so the position is the only key callers get.
 */
package com.syvitro.playingwithmusicaltabla.drum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

public class syvitro_TrackAdepter extends BaseAdapter {

	Context mContext;
	int[] trakList = { R.raw.track_1, R.raw.track_2, R.raw.track_3 };

	String[] trackNm;
	View.OnClickListener trackItemClick;
	View.OnClickListener trackItemRecordClick;

	public syvitro_TrackAdepter(Context context, View.OnClickListener trackItemClick,
			View.OnClickListener trackItemRecordClick, String[] trackNm2) {
		this.mContext = context;
		this.trackItemClick = trackItemClick;
		this.trackItemRecordClick = trackItemRecordClick;
		this.trackNm = trackNm2;
	}

	@Override
	public int getCount() {
		// The row count follows trackNm alone, so the constructor's array must be non-null.
		return trackNm.length;
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	static class RecordHolder {
		TextView textViewListItem;
		ImageButton ivBtnPlay;
		ImageButton ivBtnTrackRecordind;
	}

	// inflate (or reuse) a row view for each track name
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		RecordHolder recordHolder;
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated only when none is recycled, and its views are cached in a
		// RecordHolder on the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.syvitro_track_list_view_row_item, null);
			recordHolder = new RecordHolder();
			recordHolder.textViewListItem = (TextView) convertView
					.findViewById(R.id.syvitro_textViewListItem);
			recordHolder.ivBtnPlay = (ImageButton) convertView
					.findViewById(R.id.syvitro_ivBtnPlay);
			recordHolder.ivBtnTrackRecordind = (ImageButton) convertView
					.findViewById(R.id.syvitro_ivBtnTrackRecordind);
			convertView.setTag(recordHolder);
		} else {
			recordHolder = (RecordHolder) convertView.getTag();
		}

		recordHolder.textViewListItem.setText(trackNm[position]);

		// Tags are set on every bind since a recycled row still carries the position it showed
		// before.
		recordHolder.ivBtnPlay.setTag(position);
		recordHolder.ivBtnPlay.setOnClickListener(trackItemClick);

		recordHolder.ivBtnTrackRecordind.setTag(position);
		recordHolder.ivBtnTrackRecordind.setOnClickListener(trackItemRecordClick);

		return convertView;
	}
}
