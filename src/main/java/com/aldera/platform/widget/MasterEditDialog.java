/*
 * Builds a quantity dialog. The builder collects the title, the unit price and the button
 * listeners, and create() inflates the layout and wires the title and buttons through the
 * inherited bindTitleAndButtons helper. It then keeps a total line in step with the quantity
 * field. Every change to the field, whether typed or made by the - and + buttons, passes through
 * one TextWatcher that copies the text into num and recomputes the total.
 */
package com.aldera.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import com.aldera.platform.R;

/**
 * Asks for a quantity, with - and + buttons, and shows the unit price times it
 * (dialog_edit_layout).
 */
public class MasterEditDialog extends Dialog {

	/** The quantity typed, as text; read by the positive button's listener. */
	public static String num;

	public MasterEditDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends MasterDialogBuilder {
		private String money;

		public Builder(Context context) {
			super(context);
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/** The unit price. */
		public Builder setMoney(String money) {
			this.money = money;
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

		public MasterEditDialog create() {
			MasterEditDialog dialog = new MasterEditDialog(context, R.style.Dialog);
			View layout = inflate(dialog, R.layout.dialog_edit_layout);
			bindTitleAndButtons(dialog, layout, positiveButtonClickListener, negativeButtonClickListener);
			final TextView total = (TextView) layout.findViewById(R.id.dialog_message_txt);
			final EditText numEdit = (EditText) layout.findViewById(R.id.dialog_edit_money);
			numEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// num is static, so when two of these dialogs are alive at once, the last edit
					// in either one wins.
					num = s.toString();
					try {
						// BigDecimal keeps the product exact, e.g. price 9.90 times 3 gives
						// 29.70元. An empty field, a non-number or a null price throws, and the
						// total is blanked instead.
						total.setText(new BigDecimal(money).multiply(new BigDecimal(num)).toPlainString() + "元");
					} catch (Exception e) {
						total.setText("");
					}
				}
			});
			// Setting the start value fires the watcher above, so num and the total are filled
			// before the dialog shows. This line must stay after addTextChangedListener.
			numEdit.setText("1");
			View.OnClickListener step = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A field that doesn't parse counts as 0, so + turns it into 1 and - is
					// clamped back to 1.
					int n = 0;
					try {
						n = Integer.parseInt(numEdit.getText().toString());
					} catch (NumberFormatException e) {
					}
					// Both buttons share this listener and are told apart by their view id.
					n += v.getId() == R.id.dialog_edit_up ? 1 : -1;
					// The buttons never take the quantity below 1, e.g. 1 followed by - gives 0,
					// which is shown as 1.
					numEdit.setText(String.valueOf(Math.max(1, n)));
				}
			};
			layout.findViewById(R.id.dialog_edit_up).setOnClickListener(step);
			layout.findViewById(R.id.dialog_edit_down).setOnClickListener(step);
			return dialog;
		}
	}
}
