/*
 * Single shared instance that remembers the Activity from the latest getInstance call. Its Handler
 * shows a fixed long toast through that Activity for any message it receives.
 */
package com.aldera.platform.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MCountDownTimer {

	private static MCountDownTimer cdt;
	private static Activity mcontext;
	private boolean is = true;
	private MCountDownTimer() {

	}

	public static MCountDownTimer getInstance(Activity context) {
		if (cdt == null) {
			cdt = new MCountDownTimer();
		}
		mcontext = context;
		
		return cdt;
	}

	public void initTimer() {
		// Only clears the flag, so calling it again has no further effect.
		if (is) {
			is = false;
		}
	}
	
	Handler hand = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			T.s(mcontext, "请先重新登录");
		}
	};
}
