/*
 * Builds one side-menu row in code. The row centres its children vertically, pads itself by 12 dp
 * on every side, inflates the item layout into itself, and fills the icon and title views.
 */
package com.aldera.platform.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * One row of the side menu: icon and title (residemenu_item).
 */
public class ResideMenuItem extends LinearLayout {

	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		// Converts 12 dp to pixels, e.g. 36 px at density 3.0; the cast to int drops any fraction.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		LayoutInflater.from(context).inflate(R.layout.residemenu_item, this);
		((ImageView) findViewById(R.id.iv_icon)).setImageResource(icon);
		((TextView) findViewById(R.id.tv_title)).setText(title);
	}
}
