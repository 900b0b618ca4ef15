package com.dorrafen.drawable;

import android.graphics.drawable.Drawable;

/**
 * The same backgrounds as com.dorrafen.graphics.DrawableFactory, under the name BankCardPayPage uses.
 */
public final class DrawableFactory {
	public static Drawable create(int shape, int radius, int strokeColor, int fillColor, int[] stateColors) {
		return com.dorrafen.graphics.DrawableFactory.createDrawable(shape, radius, strokeColor, fillColor, stateColors);
	}
}
