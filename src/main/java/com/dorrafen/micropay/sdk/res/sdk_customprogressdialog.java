/*
 * Builds in code the content of a progress dialog: a vertical column centred horizontally on a
 * background colour from ResLoader. The column holds a ProgressBar, which is indeterminate by
 * default, and below it a fixed label. Sizes come from ResLoader.getDim as pixels, and the label
 * has an id so a caller can find it and replace its text.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_customprogressdialog {
	public View createView(Context context) {
		LinearLayout linearLayout0 = new LinearLayout(context);
		linearLayout0.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout0.setBackgroundColor(ResLoader.getColor(R.anim.roll));
		linearLayout0.setOrientation(LinearLayout.VERTICAL);

		ProgressBar progressBar0 = new ProgressBar(context);
		LinearLayout.LayoutParams linearLayoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the top margin is set, 10 dp, which keeps the spinner off the column's top edge.
		linearLayoutParam1.setMargins(ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(10.0D, "dp"),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
		linearLayout0.addView(progressBar0, linearLayoutParam1);

		TextView textView0 = new TextView(context);
		textView0.setId(R.string.regiest_xieyi);
		textView0.setTextColor(ResLoader.getColor(R.anim.translate_right_to_left));
		textView0.setText("\u8bf7\u7a0d\u5019");
		// The 20 sp size is converted to pixels by getDim and set as PX, so TextView does not
		// scale it again.
		textView0.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(20.0D, "sp"));
		LinearLayout.LayoutParams linearLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10 dp at the sides and bottom and 15 dp above separate the label from the spinner and
		// from the dialog's edges.
		linearLayoutParam2.setMargins(ResLoader.getDim(10.0D, "dp"), ResLoader.getDim(15.0D, "dp"),
				ResLoader.getDim(10.0D, "dp"), ResLoader.getDim(10.0D, "dp"));
		linearLayout0.addView(textView0, linearLayoutParam2);

		return linearLayout0;
	}
}
