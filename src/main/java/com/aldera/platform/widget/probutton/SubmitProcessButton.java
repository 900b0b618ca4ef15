/*
 * Draws a coloured bar from the left edge across part of the button's width, then the normal
 * button over it; setProgress sets the share of the width and asks for a redraw.
 */
package com.aldera.platform.widget.probutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that fills from the left as its progress (0-100) grows.
 */
public class SubmitProcessButton extends Button {

	private final Paint paint = new Paint();
	private int progress;

	public SubmitProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x661E88E5);
	}

	public void setProgress(int progress) {
		// Clamps the value to 0-100, so 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With a width of 300 px and progress 40, the bar ends at 300 * 40 / 100 = 120 px; the bar
		// is drawn before super.onDraw so the label stays on top.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
		super.onDraw(canvas);
	}
}
