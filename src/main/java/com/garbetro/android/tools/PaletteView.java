/*
 * A freehand drawing view. Each touch gesture builds a smoothed Path, which is shown live over an
 * offscreen bitmap. When the finger lifts, the path is drawn into that bitmap and recorded as a
 * Stroke with copies of its path and paint. The bitmap holds the committed drawing, and
 * redrawStrokes rebuilds it from the stroke list whenever that list changes. Pen mode draws in
 * penColor at penRawSize, while eraser mode clears pixels with a CLEAR transfer mode at four times
 * that width. Mode, color and size take effect only at the next ACTION_DOWN, because that is the
 * only place the paint is configured.
 */
package com.garbetro.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.core.PenMode;
import app.core.Stroke;

public class PaletteView extends View {

    /**
     * The gesture in progress. It is null before the first touch and after each lift, and onDraw
     * skips it then.
     */
    public Path path;
    public final Paint paint;
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public float lastX, lastY;

    public int penColor = Color.BLACK;
    public int penRawSize = 6;
    public PenMode mode = PenMode.PEN;

    // 笔画
    public final ArrayList<Stroke> strokes = new ArrayList<>();

    // 撤销
    public final ArrayList<Stroke> undoneStrokes = new ArrayList<>();

    public PaletteView(Context context) {
        super(context);

        // Both constructors build the same round-joined, round-capped stroke paint. Color, width
        // and transfer mode are set for each gesture in onTouchEvent.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The bitmap is created once, at the first non-zero size, and is never resized. Later size
        // changes keep the original dimensions, and anything drawn outside them is clipped when
        // committed.
        if (bitmap == null && w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            bitmapCanvas = new Canvas(bitmap);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // The committed bitmap is drawn first and the live path on top of it.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                path = new Path();

                path.moveTo(x, y);

                lastX = x;
                lastY = y;

                if (mode == PenMode.PEN) {

                    paint.setColor(penColor);

                    paint.setStrokeWidth(penRawSize);

                    paint.setXfermode(null);

                } else {

                    // 橡皮

                    paint.setColor(Color.TRANSPARENT);
                    // Eraser width is four times the pen size, so a size of 6 becomes 24. CLEAR
                    // makes the covered bitmap pixels transparent when the stroke is committed.
                    paint.setStrokeWidth(penRawSize * 4.0f);
                    paint.setXfermode(
                            new android.graphics.PorterDuffXfermode(
                                    android.graphics.PorterDuff.Mode.CLEAR));
                }

                return true;

            case MotionEvent.ACTION_MOVE:

                // Quadratic smoothing: the previous touch point is the control point and the
                // midpoint to the new point is the end point. For example, last (0,0) and now
                // (10,20) curves to (5,10).
                path.quadTo(
                        lastX,
                        lastY,
                        (x + lastX) / 2,
                        (y + lastY) / 2
                );

                lastX = x;
                lastY = y;

                invalidate();

                return true;

            case MotionEvent.ACTION_UP:

                // lineTo bridges the gap from the last midpoint to the lift point, so the stroke
                // ends where the finger left.
                path.lineTo(x, y);

                // 画到bitmap
                bitmapCanvas.drawPath(path, paint);

                // 记录笔画
                Stroke s =
                        new Stroke();

                // The copies keep the recorded stroke independent of the shared paint, which the
                // next ACTION_DOWN reconfigures.
                s.path =
                        new Path(path);

                s.paint =
                        new Paint(paint);

                strokes.add(s);

                // 画新笔过后清空撤销
                undoneStrokes.clear();

                path = null;

                invalidate();

                return true;
        }

        // Other actions, such as ACTION_CANCEL, are consumed without committing. The partial path
        // stays visible in onDraw until the next ACTION_DOWN replaces it.
        return true;
    }

    // 重绘
    public final void redrawStrokes() {

        if (bitmap == null) {
            return;
        }

        // The bitmap is cleared to transparent and each stroke is replayed in list order, so
        // eraser strokes again clear only what was drawn before them.
        bitmap.eraseColor(android.graphics.Color.TRANSPARENT);

        for (Stroke s : strokes) {

            bitmapCanvas.drawPath(
                    s.path,
                    s.paint
            );
        }

        invalidate();
    }

    public void setMode(PenMode mode) {

        this.mode = mode;
    }

    public void setPenColor(int color) {

        this.penColor = color;
    }

    public void setPenRawSize(int size) {

        this.penRawSize = size;
    }
}
