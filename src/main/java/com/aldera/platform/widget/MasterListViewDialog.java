/*
 * Builds a list-picking dialog without the shared builder base. Its builder holds its own title,
 * adapter, item listener and optional cancel row. create() inflates the layout, hands the adapter
 * and item listener directly to the ListView, and sets the layout as the dialog's content. Item
 * taps go only to the caller's listener, while the cancel row calls its listener and then closes
 * the dialog.
 */
package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * A titled list to pick from (dialog_listview_layout). The item listener closes the dialog
 * itself when it wants to.
 */
public class MasterListViewDialog extends Dialog {

	public MasterListViewDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String negativeButtonText;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private BaseAdapter adapter;
		private AdapterView.OnItemClickListener itemClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setListAdapter(BaseAdapter adapter) {
			this.adapter = adapter;
			return this;
		}

		public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
			this.itemClickListener = listener;
			return this;
		}

		public MasterListViewDialog create() {
			final MasterListViewDialog dialog = new MasterListViewDialog(context, R.style.Dialog);
			// With a null parent, the layout_ size attributes on the layout root are dropped, and
			// setContentView below gives the root the window's params.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_listview_layout, null);
			((TextView) layout.findViewById(R.id.dialog_list_title_txt)).setText(title);
			ListView list = (ListView) layout.findViewById(R.id.dialog_list);
			list.setAdapter(adapter);
			list.setOnItemClickListener(itemClickListener);
			TextView cancel = (TextView) layout.findViewById(R.id.dialog_list_cancel_txt);
			// When there is no negative text, the cancel row is removed from the layout, and
			// within this code only the item listener is left to close the dialog.
			if (negativeButtonText == null) {
				cancel.setVisibility(View.GONE);
			} else {
				cancel.setText(negativeButtonText);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A null listener is allowed; the tap then only closes the dialog.
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
						// dismiss runs after the listener, so the listener still sees the dialog
						// showing.
						dialog.dismiss();
					}
				});
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
