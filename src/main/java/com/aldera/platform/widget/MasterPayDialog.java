package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * Shows the repayment and asks for the pay password (dialog_pay_layout).
 */
public class MasterPayDialog extends Dialog {

	/** The pay password typed, set when the positive button is tapped and before its listener runs. */
	public static String pwd;

	public MasterPayDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title, hkje, hktd, bank, phone;
		private String positiveButtonText, negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/** Amount, gate, bank and phone lines. */
		public Builder setMessage(String hkje, String hktd, String bank, String phone) {
			this.hkje = hkje;
			this.hktd = hktd;
			this.bank = bank;
			this.phone = phone;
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

		public MasterPayDialog create() {
			final MasterPayDialog dialog = new MasterPayDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pay_layout, null);
			((TextView) layout.findViewById(R.id.dialog_title_txt)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_message_txt_hkje)).setText(hkje);
			((TextView) layout.findViewById(R.id.dialog_message_txt_hktd)).setText(hktd);
			((TextView) layout.findViewById(R.id.dialog_message_txt_bank)).setText(bank);
			((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(phone);
			final EditText pwdEdit = (EditText) layout.findViewById(R.id.dialog_message_txt_pwd);
			pwd = null;
			TextView confirm = (TextView) layout.findViewById(R.id.dialog_confirm_txt);
			if (positiveButtonText != null) {
				confirm.setText(positiveButtonText);
			}
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pwd = pwdEdit.getText().toString();
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
					dialog.dismiss();
				}
			});
			TextView cancel = (TextView) layout.findViewById(R.id.dialog_cancel_txt);
			if (negativeButtonText != null) {
				cancel.setText(negativeButtonText);
			}
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeButtonClickListener != null) {
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
					dialog.dismiss();
				}
			});
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
