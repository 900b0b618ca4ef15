package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;

import com.aldera.platform.R;

/**
 * Tells that the pay password is set (dialog_sure_layout). The dialog closes after the button's listener returns.
 */
public class MasterSureDialog extends Dialog {

	public MasterSureDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends MasterDialogBuilder<Builder, MasterSureDialog> {

		public Builder(Context context) {
			super(context, R.layout.dialog_sure_layout, CLOSES_ITSELF | STAYS_ON_OUTSIDE_TOUCH);
		}

		@Override
		protected MasterSureDialog newDialog(Context context, int theme) {
			return new MasterSureDialog(context, theme);
		}
	}
}
