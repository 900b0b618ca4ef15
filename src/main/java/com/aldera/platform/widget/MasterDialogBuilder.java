package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * What the added dialogs' builders share. Each dialog's own Builder extends it in
 * MasterDialog.Builder's style: its setters fill these fields and return the Builder, and its
 * create() builds the dialog. A button's word replaces the layout's only when one is given.
 * Tapping a button runs its listener; with no listener the dialog closes. Text and listeners are
 * read when create() runs.
 */
public abstract class MasterDialogBuilder {
	protected final Context context;
	protected String title;
	protected String message;
	protected String positiveButtonText;
	protected String negativeButtonText;
	protected DialogInterface.OnClickListener positiveButtonClickListener;
	protected DialogInterface.OnClickListener negativeButtonClickListener;

	protected MasterDialogBuilder(Context context) {
		this.context = context;
	}

	/** Inflates the layout as the dialog's content. */
	protected View inflate(Dialog dialog, int layoutId) {
		View layout = LayoutInflater.from(context).inflate(layoutId, null);
		dialog.setContentView(layout);
		return layout;
	}

	protected static void wireButton(final Dialog dialog, View layout, int id, final int which, String text,
			final DialogInterface.OnClickListener listener) {
		TextView button = (TextView) layout.findViewById(id);
		if (text != null) {
			button.setText(text);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, which);
				} else {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * A notice: the layout as the dialog's content, with the message (when one is given) over the
	 * confirm button; the dialog closes after the button's listener and stays on a touch outside.
	 */
	protected void buildNotice(Dialog dialog, int layoutId) {
		View layout = inflate(dialog, layoutId);
		if (message != null) {
			((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(message);
		}
		wireButton(dialog, layout, R.id.dialog_confirm_txt, DialogInterface.BUTTON_POSITIVE, positiveButtonText,
				thenClose(positiveButtonClickListener));
		dialog.setCanceledOnTouchOutside(false);
	}

	/** The title, dialog_title_txt, and the confirm and cancel buttons, dialog_cancel_txt, with these listeners. */
	protected void bindTitleAndButtons(Dialog dialog, View layout, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {
		((TextView) layout.findViewById(R.id.dialog_title_txt)).setText(title);
		wireButton(dialog, layout, R.id.dialog_confirm_txt, DialogInterface.BUTTON_POSITIVE, positiveButtonText, positive);
		wireButton(dialog, layout, R.id.dialog_cancel_txt, DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negative);
	}

	/** The listener, if one was given, and then the dialog closes: for the dialogs that close after a button. */
	protected static DialogInterface.OnClickListener thenClose(final DialogInterface.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick(dialog, which);
				}
				dialog.dismiss();
			}
		};
	}
}
