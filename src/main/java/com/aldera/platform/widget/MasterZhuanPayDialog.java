package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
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

	public static class Builder extends MasterDialogBuilder.Confirm<Builder, MasterZhuanPayDialog> {
		private String message, message2;

		public Builder(Context context) {
			super(context, R.layout.zhuan_pay_dailog, STAYS_ON_OUTSIDE_TOUCH);
		}

		public Builder setMessage(String message, String message2) {
			this.message = message;
			this.message2 = message2;
			return this;
		}

		@Override
		protected MasterZhuanPayDialog newDialog(Context context, int theme) {
			return new MasterZhuanPayDialog(context, theme);
		}

		@Override
		protected void bind(MasterZhuanPayDialog dialog, View layout) {
			super.bind(dialog, layout);
			((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(message);
			((TextView) layout.findViewById(R.id.dialog_message_txt_2)).setText(message2);
		}
	}
}
