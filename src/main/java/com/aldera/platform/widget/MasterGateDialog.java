package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * Shows a gate's details under its name (dialog_gate_layout). Tapping the name runs the spinner
 * listener, which picks another gate; the positive listener closes the dialog when it is done.
 */
public class MasterGateDialog extends Dialog {

	private TextView titleTxt, messageTxt;

	public MasterGateDialog(Context context, int theme) {
		super(context, theme);
	}

	public TextView getMessageTitleTxtView() {
		return titleTxt;
	}

	public TextView getMessageTxt() {
		return messageTxt;
	}

	public static class Builder extends MasterDialogBuilder.Message<Builder, MasterGateDialog> {
		private View.OnClickListener spinnerListener;

		public Builder(Context context) {
			super(context, R.layout.dialog_gate_layout, 0);
		}

		public Builder setSpinnerListener(View.OnClickListener listener) {
			this.spinnerListener = listener;
			return this;
		}

		@Override
		protected MasterGateDialog newDialog(Context context, int theme) {
			return new MasterGateDialog(context, theme);
		}

		@Override
		protected void bind(MasterGateDialog dialog, View layout) {
			dialog.titleTxt = (TextView) layout.findViewById(R.id.dialog_title_txt);
			dialog.titleTxt.setOnClickListener(spinnerListener);
			super.bind(dialog, layout);
			dialog.messageTxt = (TextView) layout.findViewById(R.id.dialog_message_txt);
		}
	}
}
