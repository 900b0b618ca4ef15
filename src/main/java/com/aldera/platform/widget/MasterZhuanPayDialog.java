package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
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

	public static class Builder {
		private Context context;
		private String title, message, message2;
		private String positiveButtonText, negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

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
			final MasterZhuanPayDialog dialog = new MasterZhuanPayDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.zhuan_pay_dailog, null);
			((TextView) layout.findViewById(R.id.dialog_title_txt)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(message);
			((TextView) layout.findViewById(R.id.dialog_message_txt_2)).setText(message2);
			TextView confirm = (TextView) layout.findViewById(R.id.dialog_confirm_txt);
			confirm.setText(positiveButtonText);
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			TextView cancel = (TextView) layout.findViewById(R.id.dialog_cancel_txt);
			cancel.setText(negativeButtonText);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeButtonClickListener != null) {
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					} else {
						dialog.dismiss();
					}
				}
			});
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
