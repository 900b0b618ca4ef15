package com.dorrafen.page;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * The "please wait" dialog; its content is a View or a layout resource id.
 */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context, Object content) {
		this(context, content, true);
	}

	public LoadingDialog(Context context, Object content, boolean cancelable) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (content instanceof View) {
			setContentView((View) content);
		} else if (content instanceof Integer) {
			setContentView((Integer) content);
		}
		setCancelable(cancelable);
	}
}
