package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * The builder that the app's small dialogs share (each dialog's own Builder extends it, or one of
 * the two kinds below, and names its layout). It inflates the layout in the Dialog style, lets the
 * dialog fill its own views, and wires the confirm button, dialog_confirm_txt. Tapping a button
 * runs its listener, if one was given; the dialog closes after it when the builder has
 * CLOSES_ITSELF, or when no listener was given. A button's text replaces the layout's only when
 * one is given. Text and listeners are read when create() runs.
 */
public abstract class MasterDialogBuilder<B extends MasterDialogBuilder<B, D>, D extends Dialog> {

	/** The dialog closes after a button's listener returns; without it, the listener closes it. */
	protected static final int CLOSES_ITSELF = 1;
	/** A touch outside the dialog does not close it. */
	protected static final int STAYS_ON_OUTSIDE_TOUCH = 2;

	protected final Context context;
	private final int layoutId;
	private final int flags;
	private String positiveButtonText;
	private DialogInterface.OnClickListener positiveButtonClickListener;

	protected MasterDialogBuilder(Context context, int layoutId, int flags) {
		this.context = context;
		this.layoutId = layoutId;
		this.flags = flags;
	}

	public B setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		this.positiveButtonText = text;
		this.positiveButtonClickListener = listener;
		return self();
	}

	@SuppressWarnings("unchecked")
	protected final B self() {
		return (B) this;
	}

	protected abstract D newDialog(Context context, int theme);

	/** Fills the dialog's own views; runs before the buttons are wired. */
	protected void bind(D dialog, View layout) {
	}

	/** Runs when a button is tapped, before its listener. */
	protected void onButton(D dialog, int which) {
	}

	protected void wireButtons(D dialog, View layout) {
		wireButton(dialog, layout, R.id.dialog_confirm_txt, DialogInterface.BUTTON_POSITIVE, positiveButtonText,
				positiveButtonClickListener);
	}

	protected final void wireButton(final D dialog, View layout, int id, final int which, String text,
			final DialogInterface.OnClickListener listener) {
		TextView button = (TextView) layout.findViewById(id);
		if (text != null) {
			button.setText(text);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButton(dialog, which);
				if (listener != null) {
					listener.onClick(dialog, which);
				}
				if ((flags & CLOSES_ITSELF) != 0 || listener == null) {
					dialog.dismiss();
				}
			}
		});
	}

	public D create() {
		D dialog = newDialog(context, R.style.Dialog);
		View layout = LayoutInflater.from(context).inflate(layoutId, null);
		bind(dialog, layout);
		wireButtons(dialog, layout);
		dialog.setContentView(layout);
		if ((flags & STAYS_ON_OUTSIDE_TOUCH) != 0) {
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	/** A message, dialog_message_txt, above the confirm button. */
	public abstract static class Message<B extends Message<B, D>, D extends Dialog> extends MasterDialogBuilder<B, D> {
		private String message;

		protected Message(Context context, int layoutId, int flags) {
			super(context, layoutId, flags);
		}

		public B setMessage(String message) {
			this.message = message;
			return self();
		}

		@Override
		protected void bind(D dialog, View layout) {
			((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(message);
		}
	}

	/** A title, dialog_title_txt, and a cancel button, dialog_cancel_txt, beside the confirm button. */
	public abstract static class Confirm<B extends Confirm<B, D>, D extends Dialog> extends MasterDialogBuilder<B, D> {
		private String title;
		private String negativeButtonText;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		protected Confirm(Context context, int layoutId, int flags) {
			super(context, layoutId, flags);
		}

		public B setTitle(String title) {
			this.title = title;
			return self();
		}

		public B setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return self();
		}

		@Override
		protected void bind(D dialog, View layout) {
			((TextView) layout.findViewById(R.id.dialog_title_txt)).setText(title);
		}

		@Override
		protected void wireButtons(D dialog, View layout) {
			super.wireButtons(dialog, layout);
			wireButton(dialog, layout, R.id.dialog_cancel_txt, DialogInterface.BUTTON_NEGATIVE, negativeButtonText,
					negativeButtonClickListener);
		}
	}
}
