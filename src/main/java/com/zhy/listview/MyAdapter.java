/*
 * Binds each cursor row to contact_home_list_item, filling in the company_name column. A letter
 * header is shown only on the first row of each section. Sections come from the AlphabetIndexer
 * passed in, whose positions are compared with this cursor's positions, so both must cover the
 * same rows in the same order.
 */
package com.zhy.listview;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * Rows of the company table (contact_home_list_item); the first row of each letter shows the
 * letter above it.
 */
public class MyAdapter extends CursorAdapter {

	private AlphabetIndexer indexer;

	public MyAdapter(Cursor cursor, Context context, AlphabetIndexer indexer) {
		super(context, cursor, 0);
		this.indexer = indexer;
	}

	@Override
	public Cursor getItem(int position) {
		// Returns the cursor already moved to that row, so callers read its columns directly.
		return (Cursor) super.getItem(position);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.contact_home_list_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int position = cursor.getPosition();
		int section = indexer.getSectionForPosition(position);
		TextView letter = (TextView) view.findViewById(R.id.tvLetter);
		// A row starts a section when the indexer's first position for that section equals the
		// row. E.g. with A starting at 0 and B at 3, row 3 shows "B" and rows 4 and 5 hide the
		// header. Both branches set the visibility because row views are reused.
		if (indexer.getPositionForSection(section) == position) {
			letter.setText(indexer.getSections()[section].toString());
			letter.setVisibility(View.VISIBLE);
		} else {
			letter.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.tvCompanyName_item)).setText(
				cursor.getString(cursor.getColumnIndex("company_name")));
	}
}
