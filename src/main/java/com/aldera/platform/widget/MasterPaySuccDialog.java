package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;

import com.aldera.platform.R;

/**
 * Tells that a payment or card was added (dialog_pay_succ_layout). The dialog closes after the button's listener returns.
 */
public class MasterPaySuccDialog extends Dialog {

	public MasterPaySuccDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends MasterDialogBuilder.Message<Builder, MasterPaySuccDialog> {

		public Builder(Context context) {
			super(context, R.layout.dialog_pay_succ_layout, CLOSES_ITSELF | STAYS_ON_OUTSIDE_TOUCH);
		}

		@Override
		protected MasterPaySuccDialog newDialog(Context context, int theme) {
			return new MasterPaySuccDialog(context, theme);
		}
	}
}
