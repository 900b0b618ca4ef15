package com.aldera.platform.widget.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list as the screens' layouts name it.
 */
public class MyListView extends MasterListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
