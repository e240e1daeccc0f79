/*
 * Shows a bitmap fitted and centred in the view, and lets one finger pan it once it is zoomed in.
 * All placement lives in baseMatrix. fitImageToView rebuilds it when the bitmap or the view size
 * changes. Touch drags translate it, centerImage clamps it, and setImageMatrix hands it back to
 * the view. Each event goes to the scale and gesture detectors before the view's own drag
 * handling.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with pinch-zoom and drag-to-pan.
 */
public final class ZoomImageView extends AppCompatImageView {

    /**
     * This is the single matrix that fitting, panning and clamping all share. matrixValues is
     * scratch space for reading it back.
     */
    public final Matrix    baseMatrix  = new Matrix();
    public final float[]   matrixValues = new float[9];

    public float fitScale      = 1f;
    /**
     * Zoom relative to the fitted size, where 1 means fitted. Panning and blocking the parent both
     * treat values above 1.02 as zoomed.
     */
    public float currentScale  = 1f;
    public float lastTouchX;
    public float lastTouchY;
    public boolean dragging    = false;

    public ReleaseTask listener;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        // The MATRIX scale type is needed, or the view ignores the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener(this));
        gestureDetector = new GestureDetector(context, new GestureHandler(this, 3));
    }
    
    public final void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImageToView();
    }
    
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImageToView();
    }

    /**
     * Uses the smaller of the two view-to-image ratios so the whole image fits, then centres the
     * remainder. For example, a 200x200 image in a 1000x500 view gets scale 2.5, becomes 500x500
     * and is shifted by 250 horizontally and 0 vertically. It returns early until the view is laid
     * out and the drawable has a size.
     */
    public final void fitImageToView() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        if (d == null || vw <= 0 || vh <= 0) return;

        int iw = d.getIntrinsicWidth();
        int ih = d.getIntrinsicHeight();
        if (iw <= 0 || ih <= 0) return;

        float scale = Math.min((float)vw / iw, (float)vh / ih);
        fitScale = scale;
        // Refitting always discards any zoom.
        currentScale = 1f;

        baseMatrix.reset();
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((vw - iw * scale) * 0.5f, (vh - ih * scale) * 0.5f);
        setImageMatrix(baseMatrix);
    }

    /** Centres the image on an axis where it fits the view, otherwise keeps its edges from leaving the view. */
    public final void centerImage() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        if (d == null || vw <= 0 || vh <= 0) return;

        baseMatrix.getValues(matrixValues);
        float scale = matrixValues[Matrix.MSCALE_X];
        float tx    = matrixValues[Matrix.MTRANS_X];
        float ty    = matrixValues[Matrix.MTRANS_Y];
        float sw    = d.getIntrinsicWidth() * scale;
        float sh    = d.getIntrinsicHeight() * scale;

        // For example, with a view 1000 wide and a scaled image 1500 wide, tx 100 clamps to 0 and
        // tx -700 clamps to -500. It reads only MSCALE_X, and the caller must apply the matrix
        // with setImageMatrix afterwards.
        float dx = 0, dy = 0;
        if (sw <= vw) dx = (vw - sw) * 0.5f;
        else dx = Math.max(vw - sw, Math.min(0, tx));

        if (sh <= vh) dy = (vh - sh) * 0.5f;
        else dy = Math.max(vh - sh, Math.min(0, ty));

        baseMatrix.postTranslate(dx - tx, dy - ty);
    }

    public final boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // While zoomed in or scaling, keep the parent from taking over the gesture.
        boolean shouldIntercept = currentScale > 1.02f || scaleDetector.isInProgress() || event.getPointerCount() > 1;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(shouldIntercept);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Skipped while pinching or near the fitted scale, so a pinch never doubles as a
                // drag.
                if (!dragging || scaleDetector.isInProgress() || currentScale <= 1.02f) break;
                baseMatrix.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                centerImage();
                setImageMatrix(baseMatrix);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the drag until the next ACTION_DOWN, so stale lastTouch
                // values never cause a jump.
                dragging = false;
                break;
        }
        // Always consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }
}
