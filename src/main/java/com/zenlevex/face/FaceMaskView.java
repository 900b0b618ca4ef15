/*
 * Overlay that greys out everything outside a face-sized box: updateRect works out the box from
 * the given area and schedules a redraw, and onDraw paints four translucent grey strips around it.
 * updateRect must run before the view is first drawn, since onDraw reads faceRect without a null
 * check.
 */
package com.zenlevex.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public final class FaceMaskView extends View {

    private Paint boundaryPaint;
    private Paint shadowPaint;

    private Rect faceRect;

    private int viewHeight;
    private int viewWidth;

    public FaceMaskView(Context context) {
        super(context);
        boundaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boundaryPaint.setColor(Color.BLUE);
        boundaryPaint.setStyle(Paint.Style.STROKE);
        boundaryPaint.setStrokeWidth(2.0f);
        boundaryPaint.setAlpha(120);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.GRAY);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAlpha(125);
    }

    public final void updateRect(int left, int top, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // The box is two thirds of the width wide and 8/9 of the width tall, centred vertically:
        // with left 0, top 0, width 900 and height 1600, rectTop is 800-400=400 and the box is
        // (150, 400, 750, 1200).
        int rectTop = top + (height /2 ) - (width*4/9);
        faceRect = new Rect(left + (width /6 ), rectTop,
                left + (width *5/6), rectTop + (width*8/9));
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * The top strip spans the full width, the side strips run from the box top to the view bottom,
     * and the bottom strip fills only between them, so no two strips overlap.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        //上面
        canvas.drawRect(0, 0, viewWidth, faceRect.top, shadowPaint);

        //左列
        canvas.drawRect(0, faceRect.top , faceRect.left,viewHeight, shadowPaint);

       //右列
        canvas.drawRect(faceRect.right + 1, faceRect.top, viewWidth, viewHeight, shadowPaint);

        //下面
        canvas.drawRect(faceRect.left, faceRect.bottom + 1, faceRect.right + 1,viewHeight, shadowPaint);

        super.onDraw(canvas);
    }
}
