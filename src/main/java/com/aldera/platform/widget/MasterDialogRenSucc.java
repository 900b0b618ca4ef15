package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * Tells that the real-name check is done (dialog_layout_rensucc). The dialog closes after the button's listener returns.
 */
public class MasterDialogRenSucc extends Dialog {

	public MasterDialogRenSucc(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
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
			final MasterDialogRenSucc dialog = new MasterDialogRenSucc(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_layout_rensucc, null);
			((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(message);
			TextView confirm = (TextView) layout.findViewById(R.id.dialog_confirm_txt);
			confirm.setText(positiveButtonText);
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					dialog.dismiss();
				}
			});
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
