package com.dorrafen.graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds for buttons and fields: a rounded rectangle with a 1 px stroke.
 */
public final class DrawableFactory {
	/**
	 * @param shape
	 *            1, a rounded rectangle, is the only one the pages use
	 * @param stateColors
	 *            null for one fill colour, else the fills for normal, pressed and focused
	 */
	public static Drawable createDrawable(int shape, int radius, int strokeColor, int fillColor, int[] stateColors) {
		if (stateColors == null) {
			return shape(radius, strokeColor, fillColor);
		}
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, shape(radius, strokeColor, stateColors[1]));
		states.addState(new int[] { android.R.attr.state_focused }, shape(radius, strokeColor, stateColors[2]));
		states.addState(new int[0], shape(radius, strokeColor, stateColors[0]));
		return states;
	}

	private static GradientDrawable shape(int radius, int strokeColor, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(radius);
		drawable.setStroke(1, strokeColor);
		drawable.setColor(fillColor);
		return drawable;
	}
}
