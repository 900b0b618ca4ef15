/*
 * Builds a one-button success notice. The builder keeps the message, the button text and the
 * listener in inherited fields, and create() passes a new themed dialog and this notice layout to
 * the shared buildNotice helper.
 */
package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.aldera.platform.R;

/**
 * Tells that a payment or card was added (dialog_pay_succ_layout). The dialog closes after the button's listener returns.
 */
public class MasterPaySuccDialog extends Dialog {

	public MasterPaySuccDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends MasterDialogBuilder {

		public Builder(Context context) {
			super(context);
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public MasterPaySuccDialog create() {
			MasterPaySuccDialog dialog = new MasterPaySuccDialog(context, R.style.Dialog);
			// Only the layout id differs from the other notice dialogs here, which go through the
			// same buildNotice step.
			buildNotice(dialog, R.layout.dialog_pay_succ_layout);
			return dialog;
		}
	}
}
