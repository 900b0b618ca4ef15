/*
 * Builds in code a horizontal row of three text cells, each with an id so the caller can find it
 * and fill it in. The cells share one text colour and size, both read through ResLoader. Each cell
 * has zero width and weight 1, so the row's width inside its padding splits into equal thirds.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_bind_bank_item_layout {
	/**
	 * ResLoader.getDim(value, unit) must return pixels here, because setPadding takes pixels; the
	 * row keeps LinearLayout's default horizontal orientation.
	 */
	public View createView(Context context) {
		LinearLayout linearLayout0 = new LinearLayout(context);
		linearLayout0.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout0.setPadding(ResLoader.getDim(10.0D, "dp"), ResLoader.getDim(10.0D, "dp"),
				ResLoader.getDim(10.0D, "dp"), ResLoader.getDim(10.0D, "dp"));

		TextView textView0 = new TextView(context);
		textView0.setId(R.string.conn_error);
		textView0.setTextColor(ResLoader.getColor(R.anim.translate_left_to_right));
		// COMPLEX_UNIT_PX makes TextView use the value from getDim as it is, without scaling it
		// again.
		textView0.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
		// With width 0 and weight 1, only the weight sets the size: with 600 px of inner width,
		// each of the three cells gets 200 px whatever its text.
		LinearLayout.LayoutParams linearLayoutParam1 = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParam1.weight = 1.0f;
		linearLayout0.addView(textView0, linearLayoutParam1);

		TextView textView1 = new TextView(context);
		textView1.setId(R.string.protocol_title);
		textView1.setTextColor(ResLoader.getColor(R.anim.translate_left_to_right));
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
		LinearLayout.LayoutParams linearLayoutParam2 = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParam2.weight = 1.0f;
		linearLayout0.addView(textView1, linearLayoutParam2);

		TextView textView2 = new TextView(context);
		textView2.setId(R.string.protocol_bottom);
		textView2.setTextColor(ResLoader.getColor(R.anim.translate_left_to_right));
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
		LinearLayout.LayoutParams linearLayoutParam3 = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParam3.weight = 1.0f;
		linearLayout0.addView(textView2, linearLayoutParam3);

		// The row is returned without layout params, so the container it is added to decides its
		// outer size.
		return linearLayout0;
	}
}
