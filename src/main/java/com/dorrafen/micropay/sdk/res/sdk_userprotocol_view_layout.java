/*
 * Builds the user-agreement screen in code: the same header bar as the bank-list screen sits above
 * a WebView that fills the rest. The WebView gets an id so code holding the returned root can find
 * it and load the agreement, because this method loads nothing itself.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_userprotocol_view_layout {
	/**
	 * Each call returns a new, unattached tree, and nothing is cached between calls.
	 */
	public View createView(Context context) {
		LinearLayout contentLinearLayout = new LinearLayout(context);
		contentLinearLayout.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
		contentLinearLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout headerRelativeLayout = new RelativeLayout(context);
		headerRelativeLayout.setBackgroundColor(ResLoader.getColor(R.anim.cycle_7));
		// The header uses side-only padding, the same ids and the same lookups as the bank-list
		// header. A caller that finds the back button by id therefore works the same on both
		// screens.
		headerRelativeLayout
				.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(
						0.0D, "dp"), ResLoader.getDim(R.id.left), ResLoader
						.getDim(0.0D, "dp"));

		ImageButton headerLeftImageButton = new ImageButton(context);
		headerLeftImageButton.setId(R.string.about_we);
		headerLeftImageButton
				.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.ad));
		// The button's fixed size comes from two dimension lookups, and its rules pin it to the
		// left edge and centre it vertically.
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				ResLoader.getDim(R.id.bottom), ResLoader
						.getDim(R.id.center));
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		headerLeftImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		headerRelativeLayout.addView(headerLeftImageButton,
				relativeLayoutParams);

		TextView headerTextView = new TextView(context);
		headerTextView.setTextColor(Color.WHITE);
		headerTextView.setText("收银台-易极付");
		headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.indicate_container));
		RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		headerRelativeLayout.addView(headerTextView, relativeLayoutParams2);
		// The header gets the full width at a fixed height from a dimension lookup.
		contentLinearLayout.addView(headerRelativeLayout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader
						.getDim(R.id.center_horizontal)));

		// Since the header's height is fixed, MATCH_PARENT on the WebView makes it take all the
		// remaining vertical space.
		WebView protocolWebView = new WebView(context);
		protocolWebView.setId(R.id.webAgreement);
		contentLinearLayout.addView(protocolWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return contentLinearLayout;
	}
}
