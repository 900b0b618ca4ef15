/*
 * Handles w's send-button click. Unless w.j() is true or c(n) fails, it requires the agreement box
 * checked, passes w.a(n) to e_2.c, then sets state 102 so w expects a qn reply.
 */
package com.unionpay.mpay.views;

import android.view.View;

final class x implements View.OnClickListener {
	final w a;

	x(w owner) {
		super();
		a = owner;
	}

	@Override
	public final void onClick(View view) {
		if (this.a.j()) {
			return;
		}
		this.a.d(this.a.n);

		if (!this.a.c(this.a.n)) {
			return;
		}

		if (this.a.r != null
				&& !this.a.r.isChecked()) {
			this.a
					.b(com.unionpay.mpay.languages.c.au.al);
			return;
		}

		this.a.b
				.a(com.unionpay.mpay.languages.c.au.Q);

		this.a.e_2.c(
				w.a(this.a.n));

		w.b(this.a.n);
		this.a.o = 102;
	}
}
