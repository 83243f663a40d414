package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for the QuickAction popup library: a popup beside its anchor with one row per action
 * item. Tapping a row calls the listener with the row's position and action id, then closes it.
 */
public class QuickAction {

	public static final int VERTICAL = LinearLayout.VERTICAL;

	private final ArrayList<ActionItem> items = new ArrayList<ActionItem>();
	private final LinearLayout rows;
	private final PopupWindow window;
	private OnActionItemClickListener listener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public QuickAction(Context context, int orientation) {
		rows = new LinearLayout(context);
		rows.setOrientation(orientation);
		rows.setBackgroundColor(Color.WHITE);
		window = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public void addActionItem(final ActionItem item) {
		final int pos = items.size();
		items.add(item);
		TextView row = new TextView(rows.getContext());
		row.setText(item.title);
		row.setTextColor(Color.BLACK);
		row.setPadding(32, 24, 32, 24);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, item.getActionId());
				}
				// Always dismisses; the QuickAction library keeps the popup open for sticky items.
				window.dismiss();
			}
		});
		rows.addView(row);
	}

	public ActionItem getActionItem(int pos) {
		return items.get(pos);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		// Always opens below the anchor; the library picks above or below by the space available.
		window.showAsDropDown(anchor);
	}
}
