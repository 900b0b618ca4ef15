package cn.jpush.android.api;

import java.util.Set;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the JPush push service's client (no registry serves it; a push service is not
 * rebuilt): every call is accepted and does nothing, so no push messages arrive.
 */
public class JPushInterface {
	private JPushInterface() {
	}

	public static void init(Context context) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}
}
