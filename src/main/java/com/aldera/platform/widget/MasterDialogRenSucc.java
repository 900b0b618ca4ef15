package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;

import com.aldera.platform.R;

/**
 * Tells that the real-name check is done (dialog_layout_rensucc). The dialog closes after the button's listener returns.
 */
public class MasterDialogRenSucc extends Dialog {

	public MasterDialogRenSucc(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends MasterDialogBuilder.Message<Builder, MasterDialogRenSucc> {

		public Builder(Context context) {
			super(context, R.layout.dialog_layout_rensucc, CLOSES_ITSELF | STAYS_ON_OUTSIDE_TOUCH);
		}

		@Override
		protected MasterDialogRenSucc newDialog(Context context, int theme) {
			return new MasterDialogRenSucc(context, theme);
		}
	}
}
