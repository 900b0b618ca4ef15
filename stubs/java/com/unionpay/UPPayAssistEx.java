package com.unionpay;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the UnionPay payment plug-in's entry point (a billing service that can't be had).
 * No plug-in is ever installed here, so a payment never starts: startPay answers -1, which its
 * callers take as "install the plug-in first", and installing has nothing to install.
 */
public class UPPayAssistEx {

	/** Returns -1: the payment plug-in is not installed. */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn,
			String mode) {
		return -1;
	}

	/** Nothing to install: returns false. */
	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
