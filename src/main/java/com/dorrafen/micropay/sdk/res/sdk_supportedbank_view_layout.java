/*
 * Builds the supported-bank screen in code and returns its root view. The root is a vertical
 * layout holding a header bar, a row of two equally weighted tabs, a thin divider and a list. The
 * header has a left image button and a centred white title, and each tab is a small coloured
 * square beside a label. Colours, drawables and sizes come from ResLoader lookups keyed by R
 * constants. The button, both tabs, the first square and the list get ids, so code holding the
 * returned root can reach them with findViewById. Nothing is kept between calls, and each call
 * builds a new tree.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Has no fields; createView is its only member.
 */
public class sdk_supportedbank_view_layout {
	/**
	 * Each call creates new views bound to the given context. The returned root has no parent, so
	 * the caller must attach it or set it as content.
	 */
	public View createView(Context context) {
		LinearLayout contentLinearLayout = new LinearLayout(context);
		contentLinearLayout.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
		// Header, tabs, divider and list stack top to bottom.
		contentLinearLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout headerRelativeLayout = new RelativeLayout(context);
		headerRelativeLayout.setBackgroundColor(ResLoader.getColor(R.anim.cycle_7));
		// Left and right padding share one dimension while top and bottom are zero, so the button
		// and title keep an inset from the bar's sides only.
		headerRelativeLayout
				.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(
						0.0D, "dp"), ResLoader.getDim(R.id.left), ResLoader
						.getDim(0.0D, "dp"));

		ImageButton headerLeftImageButton = new ImageButton(context);
		headerLeftImageButton.setId(R.string.about_we);
		headerLeftImageButton
				.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.ad));
		// The button gets a fixed width and height from two dimension lookups rather than
		// wrap_content, so its background drawable is sized to that box.
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				ResLoader.getDim(R.id.bottom), ResLoader
						.getDim(R.id.center));
		// The button sits at the left edge, centred vertically.
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		headerLeftImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		headerRelativeLayout.addView(headerLeftImageButton,
				relativeLayoutParams);

		TextView headerTextView = new TextView(context);
		headerTextView.setTextColor(Color.WHITE);
		headerTextView.setText("收银台-易极付");
		// getDim already gives pixels, so the size is passed in pixels.
		headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.indicate_container));
		RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title stays centred whatever the button's width.
		relativeLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		headerRelativeLayout.addView(headerTextView, relativeLayoutParams2);
		// Full width at a fixed height.
		contentLinearLayout.addView(headerRelativeLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader
						.getDim(R.id.center_horizontal)));

		// This row carries vertical padding from the same dimension as the header's side inset and
		// no horizontal padding, so the two tabs span its full width.
		LinearLayout titleLineLayout = new LinearLayout(context);
		// The two tabs sit side by side.
		titleLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLineLayout.setPadding(ResLoader
				.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left), ResLoader
				.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left));

		LinearLayout tab1LinearLayout = new LinearLayout(context);
		// Centres the dot and label inside the tab.
		tab1LinearLayout.setGravity(Gravity.CENTER);
		tab1LinearLayout.setId(R.id.titleBorrow);
		// The square only gets a solid background colour, so it draws as a filled 15dp square.
		View circle1View = new View(context);
		circle1View.setId(0x7f080043);
		circle1View.setBackgroundColor(ResLoader.getColor(R.anim.popup_exit));
		circle1View.setPadding(ResLoader
				.getDim(R.id.left), ResLoader.getDim(
				0.0D, "dp"), ResLoader.getDim(0.0D, "dp"),
				ResLoader.getDim(0.0D, "dp"));
		LinearLayout.LayoutParams circle1LinearLayoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(15.0D, "dp"), ResLoader
						.getDim(15.0D, "dp"));
		// Only this first square gets a left margin; the second tab's square is added with none.
		circle1LinearLayoutParams
				.setMargins(ResLoader.getDim(R.id.left), ResLoader.getDim(
						0.0D, "dp"), ResLoader.getDim(0.0D, "dp"), ResLoader
						.getDim(0.0D, "dp"));
		tab1LinearLayout.addView(circle1View, circle1LinearLayoutParams);

		TextView tab1TextView = new TextView(context);
		tab1TextView.setText("储蓄卡");
		tab1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResLoader.getDim(R.id.collection_rate_txt));
		LinearLayout.LayoutParams tab1LinearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tab1LinearLayoutParams.setMargins(ResLoader.getDim(
				5.0D, "dp"), ResLoader.getDim(0.0D, "dp"), ResLoader
				.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
		tab1LinearLayout.addView(tab1TextView, tab1LinearLayoutParams);
		// A width of 0 with weight 1 on both tabs splits the row evenly. For example, a 360px row
		// gives each tab 180px, whatever their labels measure.
		LinearLayout.LayoutParams tab1ParentLinearLayoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		tab1ParentLinearLayoutParams.weight = 1.0F;
		titleLineLayout.addView(tab1LinearLayout,
				tab1ParentLinearLayoutParams);

		LinearLayout tab2LinearLayout = new LinearLayout(context);
		tab2LinearLayout.setGravity(Gravity.CENTER);
		tab2LinearLayout.setId(R.id.titleCredit);

		View circle2View = new View(context);
		// The second square uses a different colour lookup from the first, which tells the two
		// tabs apart.
		circle2View.setBackgroundColor(ResLoader.getColor(0x7f04000d));
		LinearLayout.LayoutParams circle2LinearLayoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(15.0D, "dp"), ResLoader
						.getDim(15.0D, "dp"));
		tab2LinearLayout.addView(circle2View, circle2LinearLayoutParams);

		TextView tab2TextView = new TextView(context);
		tab2TextView.setText("信用卡");
		tab2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResLoader.getDim(R.id.collection_rate_txt));
		LinearLayout.LayoutParams tab2LinearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tab2LinearLayoutParams.setMargins(ResLoader.getDim(
				5.0D, "dp"), ResLoader.getDim(0.0D, "dp"), ResLoader
				.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
		tab2LinearLayout.addView(tab2TextView, tab2LinearLayoutParams);

		LinearLayout.LayoutParams tab2ParentLinearLayoutParams = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		tab2ParentLinearLayoutParams.weight = 1.0F;
		titleLineLayout.addView(tab2LinearLayout,
				tab2ParentLinearLayoutParams);

		LinearLayout.LayoutParams titleLinearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLinearLayout.addView(titleLineLayout,
				titleLinearLayoutParams);

		// The 2dp, full-width divider separates the tabs from the list.
		View listHeadLineView = new View(context);
		listHeadLineView.setBackgroundColor(ResLoader.getColor(0x7f040014));
		contentLinearLayout.addView(listHeadLineView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(
						2.0D, "dp")));

		// The list is added last, so it sits below the divider and is limited to the height the
		// vertical layout has left.
		ListView banklistListView = new ListView(context);
		banklistListView.setId(R.id.bankListView);
		contentLinearLayout.addView(banklistListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		return contentLinearLayout;
	}
}
