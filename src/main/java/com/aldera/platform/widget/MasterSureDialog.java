/*
 * Builds a one-button notice that has no message setter, so this builder never sets the inherited
 * message. create() passes a new themed dialog and this layout to the inherited buildNotice
 * helper.
 */
package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.aldera.platform.R;

/**
 * Tells that the pay password is set (dialog_sure_layout). The dialog closes after the button's listener returns.
 */
public class MasterSureDialog extends Dialog {

	public MasterSureDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends MasterDialogBuilder {

		public Builder(Context context) {
			super(context);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public MasterSureDialog create() {
			MasterSureDialog dialog = new MasterSureDialog(context, R.style.Dialog);
			// Each call returns a new dialog built from the button text and listener held at that
			// moment.
			buildNotice(dialog, R.layout.dialog_sure_layout);
			return dialog;
		}
	}
}
