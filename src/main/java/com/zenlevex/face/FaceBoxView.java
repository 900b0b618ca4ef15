/*
 * Draws a stroked rectangle around a detected face: setFaceCoords stores the coordinate array and
 * requests a redraw, and onDraw converts it to screen pixels on every draw.
 */
package com.zenlevex.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

public final class FaceBoxView extends View {

    private Paint paint = null;
    private Paint textPaint = null;
    private int[] faceRect = null;
    private RectF frameRect = null;

    private int phoneWidth;
    private int phoneHeight;

    public FaceBoxView(Context context) {
        super(context);
        frameRect = new RectF();

        paint = new Paint();
        paint.setColor(0xFF00B4FF);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(0xFF00B4FF);
        textPaint.setStrokeWidth(8);
        textPaint.setTextSize(60);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width is always the shorter display side and height the longer one, whatever the
        // orientation.
        phoneWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels :dm.widthPixels;
        phoneHeight = dm.heightPixels > dm.widthPixels ? dm.heightPixels :dm.widthPixels;
    }

    public final void setFaceCoords(int[] faceCoords) {
        this.faceRect = faceCoords;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example with phoneWidth 1080, phoneHeight 1920 and faceRect {60, 80, 120, 160}: left
        // 1080-540=540, top 480, right 1080-270=810, bottom 960; multiplying before dividing keeps
        // the integer math precise.
        if (faceRect != null) {

            // 将 240x320 坐标映射到屏幕并水平镜像
            frameRect.set(phoneWidth-faceRect[2]*phoneWidth/240,faceRect[1]*phoneHeight/320,phoneWidth-faceRect[0]*phoneWidth/240,faceRect[3]*phoneHeight/320);


            canvas.drawRect(frameRect, paint);
        }


    }
}
