/*
 * Draws a press ripple over its child. Each touch-down records the point and starts a 300 ms
 * animator that grows a radius from 0 to the layout's larger side, invalidating on every frame.
 * dispatchDraw paints the circle after the children so it sits on top. Touch events are still
 * passed on to the children unchanged.
 */
package com.aldera.platform.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps its child and draws a spreading circle from the touch point when pressed.
 */
public class MaterialRippleLayout extends FrameLayout {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float x, y, radius;

	public MaterialRippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 0x33000000 is black at about one-fifth opacity.
		paint.setColor(0x33000000);
		setWillNotDraw(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
			// The radius ends at the larger side, e.g. a layout 200 wide by 80 high grows the
			// circle to 200 px.
			ValueAnimator anim = ValueAnimator.ofFloat(0, Math.max(getWidth(), getHeight()));
			anim.setDuration(300);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator a) {
					// The circle goes once it has covered the layout.
					radius = a.getAnimatedFraction() < 1 ? (Float) a.getAnimatedValue() : 0;
					invalidate();
				}
			});
			anim.start();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// A zero radius, before any touch or once an animation has ended, draws nothing.
		if (radius > 0) {
			canvas.drawCircle(x, y, radius, paint);
		}
	}
}
