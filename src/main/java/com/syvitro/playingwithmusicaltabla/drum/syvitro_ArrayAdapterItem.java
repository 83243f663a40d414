/*
 * Feeds a list view with one row per saved recording: setCursor opens a syvitro_DatabaseAdapter,
 * loads the recordings as syvitro_RecordItem objects, closes the database and notifies the view.
 * getView binds each row's name and tags both buttons with the row's position, so the shared play
 * and delete listeners can tell which row was tapped. setCursor must run before the view asks for
 * rows, since the list starts null.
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

public class syvitro_ArrayAdapterItem extends BaseAdapter {

	private Context mContext;
	/**
	 * Null until setCursor runs; getCount and getItem read it directly.
	 */
	ArrayList alListOFArray;
	syvitro_DatabaseAdapter dba;
	View.OnClickListener playBtnlistener;
	View.OnClickListener deleteBtnListener;

	public syvitro_ArrayAdapterItem(Context context,
			View.OnClickListener playBtnlistener,
			View.OnClickListener deleteBtnListener) {
		mContext = context;
		dba = new syvitro_DatabaseAdapter(context);
		this.playBtnlistener = playBtnlistener;
		this.deleteBtnListener = deleteBtnListener;
	}

	/**
	 * Swaps in the new list and notifies observers so the list view redraws.
	 */
	private void setItem(ArrayList alListOfName) {
		this.alListOFArray = alListOfName;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alListOFArray.size();
	}

	@Override
	public Object getItem(int pos) {
		return alListOFArray.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public void setCursor() {

		this.dba.open();
		this.alListOFArray = this.dba.getListofArray();
		setItem(alListOFArray);

		// The adapter keeps no open database between loads; each reload reopens it.
		this.dba.close();
	}

	static class RecordHolder {
		TextView textViewListItem;
		ImageButton ivBtnPlay;
		ImageButton ivBtnDelete;
	}

	// inflate (or reuse) a row view for each recording in the list
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		RecordHolder recordHolder;
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated only when none is recycled, and its child views are cached in a
		// holder stored as the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.syvitro_list_view_row_item, null);
			recordHolder = new RecordHolder();
			recordHolder.textViewListItem = (TextView) convertView
					.findViewById(R.id.syvitro_textViewListItem);
			recordHolder.ivBtnDelete = (ImageButton) convertView.findViewById(R.id.syvitro_ivBtnDelete);
			recordHolder.ivBtnPlay = (ImageButton) convertView.findViewById(R.id.syvitro_ivBtnPlay);
			convertView.setTag(recordHolder);
		} else {
			recordHolder = (RecordHolder) convertView.getTag();
		}
		// Items are the syvitro_RecordItem objects built by getListofArray.
		syvitro_RecordItem recordItem = (syvitro_RecordItem) alListOFArray.get(position);
		recordHolder.textViewListItem.setText(recordItem.getArrayName());

		// Tags are reset on every bind because a recycled row still carries its earlier position.
		recordHolder.ivBtnPlay.setTag(position);
		recordHolder.ivBtnPlay.setOnClickListener(playBtnlistener);
		
		recordHolder.ivBtnDelete.setTag(position);
		recordHolder.ivBtnDelete.setOnClickListener(deleteBtnListener);

		return convertView;
	}
}
