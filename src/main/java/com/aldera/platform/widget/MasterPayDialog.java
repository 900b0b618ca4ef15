/*
 * Builds a payment confirmation with four text lines, a password field and two buttons. create()
 * wraps each caller listener with the inherited thenClose helper. It puts the wrapped positive
 * listener inside one that first copies the password field into the static pwd.
 */
package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * Shows the repayment and asks for the pay password (dialog_pay_layout). The dialog closes after
 * a button's listener returns.
 */
public class MasterPayDialog extends Dialog {

	/** The pay password typed, set when the positive button is tapped and before its listener runs. */
	public static String pwd;

	private EditText pwdEdit;

	public MasterPayDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends MasterDialogBuilder {
		/**
		 * These are stored as given and put on the TextViews in create(); a null leaves that view
		 * empty.
		 */
		private String hkje, hktd, bank, phone;

		public Builder(Context context) {
			super(context);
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
			// Amount, gate and bank go into their named views, while the phone text goes into the
			// view with the generic dialog_message_txt id.
			View layout = inflate(dialog, R.layout.dialog_pay_layout);
			((TextView) layout.findViewById(R.id.dialog_message_txt_hkje)).setText(hkje);
			((TextView) layout.findViewById(R.id.dialog_message_txt_hktd)).setText(hktd);
			((TextView) layout.findViewById(R.id.dialog_message_txt_bank)).setText(bank);
			((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(phone);
			dialog.pwdEdit = (EditText) layout.findViewById(R.id.dialog_message_txt_pwd);
			// pwd is static and shared by every pay dialog, so each create() clears it. Until the
			// positive button is tapped, readers see null instead of the last dialog's password.
			pwd = null;
			// The caller's listener is wrapped once here, and the anonymous listener below reaches
			// it through this final local.
			final DialogInterface.OnClickListener pay = thenClose(positiveButtonClickListener);
			bindTitleAndButtons(dialog, layout, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// The field is read at tap time, not in create(), so pwd holds what the user
					// finally typed.
					pwd = dialog.pwdEdit.getText().toString();
					pay.onClick(dialogInterface, which);
				}
			}, thenClose(negativeButtonClickListener));
			// A tap outside the window won't dismiss it, so a half-typed password is not dropped
			// that way.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
