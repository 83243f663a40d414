/*
 * Shows a list of syvitro_SongItem rows given at construction, each with the song name, its
 * duration formatted by syvitro_Utils.milliSecondsToTimer, a play button and a record button. Both
 * buttons carry the row's position as their tag, so the two shared listeners can look the song up
 * with getItem.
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

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class syvitro_SongAdapter extends BaseAdapter{
	
	/**
	 * Held by reference, so changes to the caller's list show up after notifyDataSetChanged.
	 */
	private ArrayList songList;
	private LayoutInflater inflater;
	Context mContext;
	private View.OnClickListener songItemClick;
	private View.OnClickListener songItemRecordClick;
	
	public syvitro_SongAdapter(Context context, ArrayList songs, View.OnClickListener songItemClick,
			View.OnClickListener songItemRecordClick) {
		this.mContext = context;
		this.songList = songs;
		this.inflater = LayoutInflater.from(mContext);
		this.songItemClick = songItemClick;
		this.songItemRecordClick = songItemRecordClick;
	}

	@Override
	public int getCount() {
		return songList.size();
	}

	@Override
	public syvitro_SongItem getItem(int position) {
		// The list must hold only syvitro_SongItem, or this cast throws.
		return (syvitro_SongItem) songList.get(position);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and its views looked up; recycled rows reuse the holder
		// kept in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.syvitro_song_item, null);

			holder.tvSongName = (TextView) convertView
					.findViewById(R.id.syvitro_tvSongName);
			holder.tvSongDuration = (TextView) convertView
					.findViewById(R.id.syvitro_tvSongDuration);
			holder.ivBtnPlay = (ImageButton) convertView
					.findViewById(R.id.syvitro_ivBtnPlay);
			
			holder.ivBtnSongRecordId = (ImageButton) convertView
					.findViewById(R.id.syvitro_ivBtnSongRecordId);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvSongName.setText(this.getItem(position).getSongName());
		// The duration must be whole milliseconds written as digits, or parseLong throws; "125000"
		// shows as "2:05".
		holder.tvSongDuration.setText(syvitro_Utils.milliSecondsToTimer(Long
				.parseLong(this.getItem(position).getDuration())));

		// Tags are reset on every bind because a recycled row may still carry an earlier position.
		holder.ivBtnPlay.setTag(position);
		holder.ivBtnPlay.setOnClickListener(songItemClick);

		holder.ivBtnSongRecordId.setTag(position);
		holder.ivBtnSongRecordId.setOnClickListener(songItemRecordClick);
		return convertView;
	}

	private class ViewHolder {
		TextView tvSongName;
		TextView tvSongDuration;
		ImageButton ivBtnPlay;
		ImageButton ivBtnSongRecordId;
	}

}
