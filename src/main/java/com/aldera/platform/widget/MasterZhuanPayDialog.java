/*
 * Builds a two-line confirmation with a title and two buttons. The builder stores both messages.
 * create() fills the two message views itself and leaves the title and buttons to the inherited
 * bindTitleAndButtons helper. The caller's listeners are passed to that helper unwrapped, unlike
 * in the pay dialog.
 */
package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * Asks to confirm a transfer or purchase before it is paid (zhuan_pay_dailog). The listeners
 * close the dialog; with no negative listener, cancel just closes it.
 */
public class MasterZhuanPayDialog extends Dialog {

	public MasterZhuanPayDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends MasterDialogBuilder {
		private String message2;

		public Builder(Context context) {
			super(context);
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Both lines are set together, and a null for either one leaves that view empty.
		 */
		public Builder setMessage(String message, String message2) {
			this.message = message;
			this.message2 = message2;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public MasterZhuanPayDialog create() {
			MasterZhuanPayDialog dialog = new MasterZhuanPayDialog(context, R.style.Dialog);
			View layout = inflate(dialog, R.layout.zhuan_pay_dailog);
			((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(message);
			((TextView) layout.findViewById(R.id.dialog_message_txt_2)).setText(message2);
			bindTitleAndButtons(dialog, layout, positiveButtonClickListener, negativeButtonClickListener);
			// A tap outside the window won't dismiss it, so the confirmation ends through its
			// buttons or the back action.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
