/*
 * Rewrites the field after each edit so the digits appear in groups of four separated by spaces,
 * and moves the cursor to the end.
 */
package com.dorrafen.micropay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number in groups of four digits.
 */
public class CardNumberWatcher implements TextWatcher {
	private final EditText edit;

	public CardNumberWatcher(EditText edit) {
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String digits = s.toString().replace(" ", "");
		// "1234567890" becomes "1234 5678 90". The (?=.) lookahead stops a trailing space after a
		// full last group.
		String grouped = digits.replaceAll("(.{4})(?=.)", "$1 ");
		// setText calls afterTextChanged again, but the text then already matches, so the loop
		// stops there.
		if (!grouped.equals(s.toString())) {
			edit.setText(grouped);
			edit.setSelection(grouped.length());
		}
	}
}
