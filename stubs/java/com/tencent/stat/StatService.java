package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for Tencent's analytics service client (no registry serves it; an analytics service is
 * not rebuilt): events are accepted and dropped.
 */
public class StatService {
	private StatService() {
	}

	public static void trackCustomEvent(Context context, String event, String... args) {
	}
}
