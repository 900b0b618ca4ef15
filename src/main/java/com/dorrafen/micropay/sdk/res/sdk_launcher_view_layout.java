/*
 * Builds a screen as a RelativeLayout with a background drawable and five ImageViews, all aligned
 * to its top edge. Each image is placed only by parent-alignment rules plus margins from
 * ResLoader.getDim, and none refers to a sibling. Where they overlap, images added later are drawn
 * over earlier ones. Four images carry ids for later lookup, and the last has none.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

public class sdk_launcher_view_layout {

	public View createView(Context context) {
		RelativeLayout relativeLayout2 = new RelativeLayout(context);
		{
			// The braces only scope the statement. The background drawable spans the whole root
			// behind every image.
			relativeLayout2.setBackgroundDrawable(ResLoader
					.getDrawable(R.drawable.bg_rect_green_right));
		}
		{
			ImageView xml3 = new ImageView(context);
			xml3.setId(R.id.launcher2);
			RelativeLayout.LayoutParams xml3Param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			xml3.setImageDrawable(ResLoader
					.getDrawable(R.drawable.bg_btn_add));
			// The right margin, from R.id.center_vertical, pulls this image inward from the right
			// edge. The top margin comes from R.id.clip.
			xml3Param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			xml3Param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			xml3Param.setMargins(ResLoader.getDim(0, "dp"),
					ResLoader.getDim(R.id.clip),
					ResLoader.getDim(R.id.center_vertical),
					ResLoader.getDim(0, "dp"));
			relativeLayout2.addView(xml3, xml3Param);
		}
		{
			ImageView xml3 = new ImageView(context);
			xml3.setId(R.id.launcher1);
			RelativeLayout.LayoutParams xml3Param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Uses the same drawable as launcher0 but is centered horizontally, so the two differ
			// only in position.
			xml3.setImageDrawable(ResLoader
					.getDrawable(R.drawable.bg_jilv));
			xml3Param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			xml3Param.addRule(RelativeLayout.CENTER_HORIZONTAL);
			xml3Param.setMargins(ResLoader.getDim(0, "dp"),
					ResLoader.getDim(R.id.clip_horizontal),
					ResLoader.getDim(0, "dp"),
					ResLoader.getDim(0, "dp"));
			relativeLayout2.addView(xml3, xml3Param);
		}
		{
			ImageView xml3 = new ImageView(context);
			xml3.setId(R.id.launcher0);
			RelativeLayout.LayoutParams xml3Param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			xml3.setImageDrawable(ResLoader
					.getDrawable(R.drawable.bg_jilv));
			xml3Param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			xml3Param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			xml3Param.setMargins(ResLoader.getDim(R.id.clip_vertical),
					ResLoader.getDim(R.id.end),
					ResLoader.getDim(0, "dp"),
					ResLoader.getDim(0, "dp"));
			relativeLayout2.addView(xml3, xml3Param);
		}
		{
			ImageView xml3 = new ImageView(context);
			xml3.setId(R.id.launcher_shoot);
			RelativeLayout.LayoutParams xml3Param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			xml3.setImageDrawable(ResLoader
					.getDrawable(R.drawable.bg_movie_add_shoot));
			// Both launcher0 and this image are aligned to the left and top, so only their margins
			// keep them apart. If the margins overlap them, this one draws on top because it is
			// added later.
			xml3Param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			xml3Param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			xml3Param.setMargins(ResLoader.getDim(R.id.fill),
					ResLoader.getDim(R.id.fill_horizontal),
					ResLoader.getDim(0, "dp"),
					ResLoader.getDim(0, "dp"));
			relativeLayout2.addView(xml3, xml3Param);
		}
		{
			// This image has no id, so it cannot be found with findViewById. As the last child, it
			// is drawn above all the others.
			ImageView xml3 = new ImageView(context);
			RelativeLayout.LayoutParams xml3Param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			xml3.setImageDrawable(ResLoader
					.getDrawable(R.drawable.bg_rect_white_center));
			xml3Param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			xml3Param.addRule(RelativeLayout.CENTER_HORIZONTAL);
			xml3Param.setMargins(ResLoader.getDim(0, "dp"),
					ResLoader.getDim(R.id.fill_vertical),
					ResLoader.getDim(0, "dp"),
					ResLoader.getDim(0, "dp"));
			relativeLayout2.addView(xml3, xml3Param);
		}
		// The root has no LayoutParams of its own, so the parent it is added to decides its size.
		return relativeLayout2;
	}

}
