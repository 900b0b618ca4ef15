/*
 * Builds a gate dialog whose title view also acts as a picker. Tapping the title runs the caller's
 * spinner listener. create() stores the title and message views on the dialog, and the getters
 * expose them so their text can be changed after creation. Only the positive button is wired,
 * through the inherited wireButton helper.
 */
package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * Shows a gate's details under its name (dialog_gate_layout). Tapping the name runs the spinner
 * listener, which picks another gate; the positive listener closes the dialog when it is done.
 */
public class MasterGateDialog extends Dialog {

	/**
	 * These are set only by the builder's create(), so for a dialog made with the constructor
	 * alone both getters return null.
	 */
	private TextView titleTxt, messageTxt;

	public MasterGateDialog(Context context, int theme) {
		super(context, theme);
	}

	public TextView getMessageTitleTxtView() {
		return titleTxt;
	}

	public TextView getMessageTxt() {
		return messageTxt;
	}

	public static class Builder extends MasterDialogBuilder {
		private View.OnClickListener spinnerListener;

		public Builder(Context context) {
			super(context);
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setSpinnerListener(View.OnClickListener listener) {
			this.spinnerListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public MasterGateDialog create() {
			MasterGateDialog dialog = new MasterGateDialog(context, R.style.Dialog);
			View layout = inflate(dialog, R.layout.dialog_gate_layout);
			dialog.titleTxt = (TextView) layout.findViewById(R.id.dialog_title_txt);
			// No text is set on the title here; it shows whatever the layout gives it until it is
			// changed through the getter.
			dialog.titleTxt.setOnClickListener(spinnerListener);
			dialog.messageTxt = (TextView) layout.findViewById(R.id.dialog_message_txt);
			dialog.messageTxt.setText(message);
			// wireButton receives the confirm view's id and BUTTON_POSITIVE as the button code.
			wireButton(dialog, layout, R.id.dialog_confirm_txt, DialogInterface.BUTTON_POSITIVE, positiveButtonText,
					positiveButtonClickListener);
			return dialog;
		}
	}
}
