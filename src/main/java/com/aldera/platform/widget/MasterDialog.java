/*
 * Dialog with a title, a message and up to two buttons, built through the nested Builder. Builder
 * methods only store the texts and listeners. create inflates dialog_layout, fills it, hides any
 * button whose text is null, and wires clicks so that each visible button runs its listener and
 * then closes the dialog. The dialog ignores taps outside its window.
 */
package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;

public class MasterDialog extends Dialog {

	public MasterDialog(Context context, int theme) {
		super(context, theme);
	}

	public MasterDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			// Both texts start null, which makes create hide a button until setPositiveButton or
			// setNegativeButton supplies its text.
			this.positiveButtonText = null;
			this.negativeButtonText = null;
			this.context = context;
		}

		/**
		 * These setters change only the listener and return nothing, so they cannot be chained
		 * like the others.
		 */
		public void setPositiveButtonClickListener(
				DialogInterface.OnClickListener positiveButtonClickListener) {
			this.positiveButtonClickListener = positiveButtonClickListener;
		}

		public void setNegativeButtonClickListener(
				DialogInterface.OnClickListener negativeButtonClickListener) {
			this.negativeButtonClickListener = negativeButtonClickListener;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public MasterDialog create() {
			if (this.context == null) {
				// Nothing can be inflated without a Context, so callers get null instead of a
				// dialog.
				return null;
			} else {
				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
				final MasterDialog dialog = new MasterDialog(this.context, R.style.Dialog);
				View layout = inflater.inflate(R.layout.dialog_layout, null);
				((TextView) layout.findViewById(R.id.dialog_title_txt)).setText(this.title);
				((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(this.message);
				if (this.negativeButtonText != null) {
					((TextView) layout.findViewById(R.id.dialog_cancel_txt)).setText(this.negativeButtonText);
					// With no listener given, a default that only dismisses is stored in the
					// builder's field, and the click below uses it.
					if (this.negativeButtonClickListener == null) {
						this.negativeButtonClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						};
						layout.findViewById(R.id.dialog_cancel_txt).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							}
						});
					} else {
						// A caller's listener runs first with BUTTON_NEGATIVE and then the dialog
						// is dismissed, so the listener need not close it.
						layout.findViewById(R.id.dialog_cancel_txt).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});
					}
				} else {
					// With no negative text, both the cancel text and its ripple container
					// disappear and no click handler is attached.
					layout.findViewById(R.id.dialog_cancel_txt).setVisibility(View.GONE);
					layout.findViewById(R.id.dialog_cancel_ripplelayout).setVisibility(View.GONE);
				}
				if (this.positiveButtonText != null) {
					((TextView) layout.findViewById(R.id.dialog_confirm_txt)).setText(this.positiveButtonText);
				} else {
					// Hiding the confirm container and text means the handler set below receives
					// no taps.
					layout.findViewById(R.id.dialog_confirm_LL).setVisibility(View.GONE);
					layout.findViewById(R.id.dialog_confirm_txt).setVisibility(View.GONE);
				}

				layout.findViewById(R.id.dialog_confirm_txt).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				dialog.setContentView(layout);
				// Taps outside the dialog window do not close it.
				dialog.setCanceledOnTouchOutside(false);
				return dialog;
			}
		}
	}
}
