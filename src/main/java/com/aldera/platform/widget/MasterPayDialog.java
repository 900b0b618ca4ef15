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

	public static class Builder extends MasterDialogBuilder.Confirm<Builder, MasterPayDialog> {
		private String hkje, hktd, bank, phone;

		public Builder(Context context) {
			super(context, R.layout.dialog_pay_layout, CLOSES_ITSELF | STAYS_ON_OUTSIDE_TOUCH);
		}

		/** Amount, gate, bank and phone lines. */
		public Builder setMessage(String hkje, String hktd, String bank, String phone) {
			this.hkje = hkje;
			this.hktd = hktd;
			this.bank = bank;
			this.phone = phone;
			return this;
		}

		@Override
		protected MasterPayDialog newDialog(Context context, int theme) {
			return new MasterPayDialog(context, theme);
		}

		@Override
		protected void bind(MasterPayDialog dialog, View layout) {
			super.bind(dialog, layout);
			((TextView) layout.findViewById(R.id.dialog_message_txt_hkje)).setText(hkje);
			((TextView) layout.findViewById(R.id.dialog_message_txt_hktd)).setText(hktd);
			((TextView) layout.findViewById(R.id.dialog_message_txt_bank)).setText(bank);
			((TextView) layout.findViewById(R.id.dialog_message_txt)).setText(phone);
			dialog.pwdEdit = (EditText) layout.findViewById(R.id.dialog_message_txt_pwd);
			pwd = null;
		}

		@Override
		protected void onButton(MasterPayDialog dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				pwd = dialog.pwdEdit.getText().toString();
			}
		}
	}
}
