/*
 * Builds one bank row: a 10dp coloured strip at the left and a column that takes the remaining
 * width. The column holds a RelativeLayout (logo and name at the left, two small limit labels
 * stacked at the right) above a 1dp divider. The logo, name and both labels carry ids, so code
 * holding the returned row can fill them through findViewById. No state is kept, and each call
 * returns a new, unattached row.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Has no fields; each call to its one method builds a fresh row.
 */
public class sdk_supported_bank_item_layout {

	/**
	 * The returned root has no LayoutParams, so its own size comes from the list or parent it is
	 * added to. Inside it, the strip and the column ask for the same ResLoader height.
	 */
	public View createView(Context context) {
		LinearLayout linearlayout2 = new LinearLayout(context);
		linearlayout2.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout2.setOrientation(LinearLayout.HORIZONTAL);
		View viewout = new View(context);
		viewout.setId(R.string.protocol_title);
		viewout.setBackgroundColor(ResLoader
				.getColor(R.anim.popup_exit));
		// The strip is 10dp wide, and its height matches the column next to it.
		linearlayout2.addView(viewout, new LinearLayout.LayoutParams(ResLoader
				.getDim(10.0D, "dp"), ResLoader
				.getDim(R.id.forget_setnew_cancel_btn)));

		LinearLayout linearlayout3 = new LinearLayout(context);
		linearlayout3.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout3.setOrientation(LinearLayout.VERTICAL);

		// The RelativeLayout places the logo and name by rules against the left edge and the
		// limits column against the right edge.
		RelativeLayout relativelayout4 = new RelativeLayout(context);

		ImageView imgview = new ImageView(context);
		imgview.setId(R.id.bankIcon);
		// The logo's size comes from two ResLoader dimensions, and FIT_XY below stretches any
		// image to exactly that box. The 15dp margins on both sides space it from the strip and
		// from the name.
		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(
				ResLoader.getDim(R.id.profile_uname_txt), ResLoader
						.getDim(R.id.forget_setnew_confirm_btn));
		localLayoutParams5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		localLayoutParams5.addRule(RelativeLayout.CENTER_VERTICAL);
		imgview.setScaleType(ImageView.ScaleType.FIT_XY);
		localLayoutParams5.setMargins(ResLoader.getDim(15.0D, "dp"), ResLoader
				.getDim(0.0D, "dp"), ResLoader.getDim(15.0D, "dp"), ResLoader
				.getDim(0.0D, "dp"));

		relativelayout4.addView(imgview, localLayoutParams5);
		TextView textview6 = new TextView(context);

		textview6.setId(R.string.conn_error);
		textview6.setTextColor(ResLoader
				.getColor(2130968599));
		textview6.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt));
		RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The anchor must equal the id set on imgview above, or the name falls back to the left
		// edge over the logo.
		localLayoutParams7.addRule(RelativeLayout.RIGHT_OF, R.id.bankIcon);
		localLayoutParams7.addRule(RelativeLayout.CENTER_VERTICAL);
		relativelayout4.addView(textview6, localLayoutParams7);

		// Vertical column of the two limit labels, each with its own preset text and id.
		LinearLayout linearlayout8 = new LinearLayout(context);
		linearlayout8.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout8.setOrientation(LinearLayout.VERTICAL);

		TextView txtview9 = new TextView(context);
		txtview9.setId(R.id.price);
		txtview9.setTextColor(ResLoader
				.getColor(2130968596));
		txtview9.setText("笔限");
		txtview9.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt_hide));
		linearlayout8.addView(txtview9, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView textview10 = new TextView(context);
		textview10.setId(R.id.channel);
		textview10.setTextColor(ResLoader
				.getColor(2130968596));
		textview10.setText("日限");
		textview10.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt_hide));
		linearlayout8.addView(textview10, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams localLayoutParams11 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Aligned to the right edge with a 15dp right margin, and filling the height so its
		// centred gravity centres the labels vertically.
		localLayoutParams11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		localLayoutParams11.setMargins(ResLoader.getDim(0.0D, "dp"),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(15.0D, "dp"),
				ResLoader.getDim(0.0D, "dp"));
		relativelayout4.addView(linearlayout8, localLayoutParams11);
		// A zero height with weight 1 gives this area all of the column's height the 1dp divider
		// leaves; for a 60px column and a 2px divider it gets 58px.
		LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(0.0D, "dp"));
		localLayoutParams12.weight = 1.0F;
		linearlayout3.addView(relativelayout4, localLayoutParams12);

		View localView = new View(context);
		localView.setBackgroundColor(ResLoader
				.getColor(2130968596));

		linearlayout3.addView(localView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(1.0D, "dp")));

		LinearLayout.LayoutParams localLayoutParams13 = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), ResLoader
						.getDim(R.id.forget_setnew_cancel_btn));
		// This is the row's only weighted child, so it takes all the width the strip leaves, and
		// any positive weight gives the same result. For a 360px row and a 20px strip it gets
		// 340px.
		localLayoutParams13.weight = 3.0F;
		linearlayout2.addView(linearlayout3, localLayoutParams13);
		return linearlayout2;
	}
}
