/*
 * Builds a vertical screen and returns its root LinearLayout. From top to bottom it holds a
 * fixed-height block with a centered message, a centered row of two texts, a thin divider, and a
 * fixed-height block with a borderless button. Every text view starts empty, and the ids set on
 * them and on the button are how they can be filled and wired after creation with findViewById.
 * Colors and sizes come from ResLoader lookups.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_payok_view_layout {

	public View createView(Context context) {
		LinearLayout xml2 = new LinearLayout(context);
		xml2.setBackgroundColor(ResLoader
				.getColor(R.anim.translate_right_to_left));
		xml2.setOrientation(LinearLayout.VERTICAL);
		{
			LinearLayout xml3 = new LinearLayout(context);
			xml3.setId(R.id.ll_payok_top);
			xml3.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
			xml3.setOrientation(LinearLayout.VERTICAL);
			// The top block's height uses the same key, R.id.center_horizontal, as the bottom
			// block, so both blocks get the same fixed height.
			LinearLayout.LayoutParams xml3Param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ResLoader.getDim(R.id.center_horizontal));
			// A zero height with weight 1 makes the only child of xml3 take all of xml3's fixed
			// height. These params are created before the child they are applied to.
			LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ResLoader.getDim(0, "dp"));
			xml4Param.weight = 1f;
			{
				RelativeLayout xml4 = new RelativeLayout(context);
				{
					TextView xml5 = new TextView(context);
					xml5.setId(R.id.tips);
					xml5.setTextColor(ResLoader
							.getColor(R.anim.popup_exit));
					xml5.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							ResLoader.getDim(R.id.indicate_container));
					RelativeLayout.LayoutParams xml5Param = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// CENTER_IN_PARENT places the message in the middle of that full-height area,
					// both across and down.
					xml5Param.addRule(RelativeLayout.CENTER_IN_PARENT);
					xml4.addView(xml5, xml5Param);
				}
				xml3.addView(xml4, xml4Param);
			}
			xml2.addView(xml3, xml3Param);
		}
		{
			LinearLayout xml3 = new LinearLayout(context);
			xml3.setGravity(Gravity.CENTER);
			xml3.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams xml3Param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The padding is asymmetric: the top uses getDim(20, "dp") and the bottom uses
			// getDim(30, "dp"), so the gap below the texts is larger.
			xml3.setPadding(ResLoader.getDim(R.id.left),
					ResLoader.getDim(20, "dp"),
					ResLoader.getDim(R.id.left),
					ResLoader.getDim(30, "dp"));
			{
				// No text color is set on tip2, unlike on interest, so it keeps the TextView
				// default color.
				TextView xml4 = new TextView(context);
				xml4.setGravity(Gravity.CENTER_HORIZONTAL);
				xml4.setId(R.id.tip2);
				xml4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResLoader.getDim(R.id.collection_rate_txt));
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				xml3.addView(xml4, xml4Param);
			}
			{
				TextView xml4 = new TextView(context);
				xml4.setGravity(Gravity.CENTER_HORIZONTAL);
				xml4.setId(R.id.interest);
				xml4.setTextColor(ResLoader
						.getColor(R.anim.popup_exit));
				xml4.setText("");
				xml4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResLoader.getDim(R.id.indicate_container));
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				xml3.addView(xml4, xml4Param);
			}
			xml2.addView(xml3, xml3Param);
		}
		{
			// A VideoView with no video set serves here as a full-width line. Only its background
			// color and a height of getDim(1, "dp") make it visible.
			VideoView xml4 = new VideoView(context);
			xml4.setBackgroundColor(ResLoader
					.getColor(2130968596));
			LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(
							1, "dp"));
			xml2.addView(xml4, xml4Param);
		}
		{
			LinearLayout xml3 = new LinearLayout(context);
			xml3.setGravity(Gravity.CENTER_VERTICAL);
			xml3.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams xml3Param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ResLoader.getDim(R.id.center_horizontal));
			xml3.setPadding(ResLoader.getDim(R.id.left),
					ResLoader.getDim(0, "dp"),
					ResLoader.getDim(R.id.left),
					ResLoader.getDim(0, "dp"));
			{
				Button xml4 = new Button(context);
				xml4.setId(R.string.xlistview_footer_hint_normal);
				// Passing null as the background removes the default button frame, so only the
				// text shows on the block's background.
				xml4.setBackgroundDrawable(null);
				xml4.setTextColor(ResLoader
						.getColor(R.anim.popup_exit));
				xml4.setText("确定");
				xml4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResLoader.getDim(R.id.indicate_container));
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(R.id.West));
				xml3.addView(xml4, xml4Param);
			}
			xml2.addView(xml3, xml3Param);
		}
		// The root is returned unattached, and its size is decided by the parent it is added to.
		return xml2;
	}

}
