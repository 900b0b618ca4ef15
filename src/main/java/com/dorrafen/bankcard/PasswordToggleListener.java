/*
 * Shows the save-password section while the save-card box is checked and removes it from the
 * layout while unchecked.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.CompoundButton;

import com.aldera.platform.R;

final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	private BankCardPayPage page;

    PasswordToggleListener(BankCardPayPage page) {
		this.page = page;
	}

	@Override
    public final void onCheckedChanged(CompoundButton btn, boolean checked) {
        this.page.findViewById(R.id.savePasswordPart).setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
