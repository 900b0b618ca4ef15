/*
 * Builds a one-button notice dialog. The builder keeps the message, the button text and the
 * listener in fields inherited from MasterDialogBuilder, and create() passes a new themed dialog
 * and this layout to the inherited buildNotice helper.
 */
package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.aldera.platform.R;

/**
 * Tells that the real-name check is done (dialog_layout_rensucc). The dialog closes after the button's listener returns.
 */
public class MasterDialogRenSucc extends Dialog {

	public MasterDialogRenSucc(Context context, int theme) {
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

		public MasterDialogRenSucc create() {
			// Each call makes a fresh dialog with the same R.style.Dialog theme the other dialogs
			// here use, so one builder can produce several dialogs.
			MasterDialogRenSucc dialog = new MasterDialogRenSucc(context, R.style.Dialog);
			buildNotice(dialog, R.layout.dialog_layout_rensucc);
			return dialog;
		}
	}
}
