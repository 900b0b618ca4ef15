/*
 * Keeps a single loading dialog in a static field shared by all callers. Showing a new one first
 * dismisses the previous one, and dismissing clears the field, so isDialogShowing reports on
 * whichever dialog was shown last. showAlertDialog builds a separate, non-cancelable alert from a
 * page view and does not touch the field.
 */
package com.dorrafen.micropay.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.aldera.platform.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.page.LoadingDialog;
import com.dorrafen.page.PageNavigator;

public final class DialogHelper {
	private static LoadingDialog dialog = null;

	/**
	 *关闭菊花框
	 */
	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// The field is cleared only when the dialog was actually showing; a hidden dialog
			// stays referenced.
			dialog = null;
		}
	}

	/**
	 *显示菊花框
	 */
	public static void showDialog(Context context) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new LoadingDialog(context, ResLoader.getLayout(R.layout.activity_forget));
		dialog.show();
	}
	
	
	/**
	 *显示菊花框
	 */
	public static void showDialogWithFlag(Context context,boolean flag) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The flag parameter is passed through to LoadingDialog.
		dialog = new LoadingDialog(context, ResLoader.getLayout(R.layout.activity_forget),flag);
		dialog.show();
	}

	/**   
	 * @Title: showAlertDialog    
	 * @Description: 显示提示框
	 * @param context
	 */
	public static void showAlertDialog(Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The context must be a BaseActivity, otherwise the cast throws ClassCastException.
		BaseActivity baseActivity = (BaseActivity)context;
		View view = PageNavigator.createView(baseActivity, 4);
		builder.setView(view);
		builder.setCancelable(false);
		builder.create().show();
	}
	
	public static boolean isDialogShowing(){
		// Returns false when no dialog has been shown or after dismissDialog cleared it.
		return dialog == null?false:dialog.isShowing();
	}
}
