/*
 * Draws a circular progress ring with a gradient-colored arc over a grey track, plus a set of
 * translucent dots. The progress angle comes from the progress field, and the dots come from the
 * shared dots list, which other code can change from any thread. A Choreographer frame callback is
 * registered while the view is attached to a window and removed when it is detached. onSizeChanged
 * must run before a useful draw, because it sizes the arc bounds and gives the progress paint its
 * shader.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.View;

import com.garbetro.android.R;
import com.garbetro.android.tools.JsbsActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CircularProgressView extends View {
    public int tick;
    public final Paint trackPaint;
    public final Paint progressPaint;
    public final Paint dotPaint;
    public final int primaryColor;
    public final int surfaceColor;
    public final RectF arcBounds;
    public final float startAngle;
    public final JsbsActivity activity;
    public final CopyOnWriteArrayList dots;
    public final FrameCallbackImpl frameCallback;
    public float progress;

    /**
     * Two activities are taken: jsbsActivity is kept in activity, while context backs the View
     * itself and supplies the theme colors.
     */
    public CircularProgressView(JsbsActivity jsbsActivity, JsbsActivity context) {
        super(context);
        this.tick = 0;
        this.progress = 0.0f;
        this.arcBounds = new RectF();
        this.startAngle = -90.0f;
        this.activity = jsbsActivity;
        this.dots = new CopyOnWriteArrayList();
        int i = 1;
        this.frameCallback = new FrameCallbackImpl(this, i);

        TypedValue typedValue = new TypedValue();
        // resolveAttribute with resolveRefs set to true leaves the resolved color in
        // typedValue.data. The same TypedValue can be reused for the second lookup because data is
        // read out right after each call.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        this.primaryColor = typedValue.data;

        context.getTheme().resolveAttribute(R.attr.colorSurfaceVariant, typedValue, true);
        this.surfaceColor = typedValue.data;

        // Flag value 1 is Paint.ANTI_ALIAS_FLAG. The track and progress paints share a 36px
        // round-capped stroke, so the colored arc lies exactly over the grey ring.
        Paint paint = new Paint(i);
        this.trackPaint = paint;
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        paint.setStrokeWidth(36.0f);
        Paint.Cap cap = Paint.Cap.ROUND;
        paint.setStrokeCap(cap);
        paint.setColor(this.surfaceColor);
        Paint paint2 = new Paint(i);
        // The progress paint gets no color here; its SweepGradient shader is set in onSizeChanged
        // once the view size is known.
        this.progressPaint = paint2;
        paint2.setStyle(style);
        paint2.setStrokeWidth(36.0f);
        paint2.setStrokeCap(cap);
        Paint paint3 = new Paint(i);
        this.dotPaint = paint3;
        paint3.setStyle(Paint.Style.FILL);
        paint3.setColor(this.primaryColor);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is posted when the view enters a window, and the matching removal in
        // onDetachedFromWindow stops it from firing for a view that is no longer shown.
        Choreographer.getInstance().postFrameCallback(this.frameCallback);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Choreographer.getInstance().removeFrameCallback(this.frameCallback);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.trackPaint;
        RectF rectF = this.arcBounds;
        canvas.drawArc(rectF, 0.0f, 360.0f, false, paint);
        // progress counts in 1/10000 of a turn and wraps around. For example, 2500 gives 0.25 ×
        // 360 = 90°, and 12500 also gives 90°. Exactly 10000 gives 0°, so a completed turn shows
        // no arc.
        float f = ((this.progress / 10000.0f) % 1.0f) * 360.0f;
        // Sweeps of half a degree or less are not drawn. With a round cap, even a near-zero sweep
        // would still paint a dot at the top.
        if(f > 0.5f) {
            Paint arcPaint = this.progressPaint;
            // An angle of -90° puts the arc's start at 12 o'clock, and a positive sweep runs
            // clockwise.
            canvas.drawArc(rectF, this.startAngle, f, false, arcPaint);
        }
        CopyOnWriteArrayList list = this.dots;
        // Iterating a CopyOnWriteArrayList walks a snapshot, so dots added or removed by another
        // thread during the draw cause no ConcurrentModificationException.
        for(Object item : list) {
            Margins dot = (Margins)item;
            // Each dot's width is its alpha, clamped to 0..255 below; bottom is the center x, top
            // is the center y and height is the radius.
            float alpha = Math.min(255.0f, (float)dot.width);
            float f2 = (float)dot.bottom;
            Paint fillPaint = this.dotPaint;
            fillPaint.setAlpha((int)Math.max(0.0f, alpha));
            canvas.drawCircle(f2, dot.top, dot.height, fillPaint);
        }
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // The ring radius is half the shorter side minus a 50px margin, which keeps the 36px
        // stroke (18px on each side of the path) inside the view. For example, a 400×300 view
        // gives min(200,150) - 50 = 100, so the bounds are (100, 50, 300, 250).
        float min = Math.min(((float) i) / 2.0f, ((float) i2) / 2.0f) - 50.0f;
        this.arcBounds.set((((float) i) / 2.0f) - min, (((float) i2) / 2.0f) - min, (((float) i) / 2.0f) + min, (((float) i2) / 2.0f) + min);
        // The gradient is centered on the view and runs from the primary color, through a second
        // color at the halfway point, and back to the primary color, so the seam at 0/1 shows no
        // color jump.
        Shader shader = new SweepGradient(((float) i) / 2.0f, ((float) i2) / 2.0f, new int[]{this.primaryColor, Color.parseColor(TextDecoder.decodeText(1243337508, "")), this.primaryColor}, new float[]{0.0f, 0.5f, 1.0f});
        Matrix matrix = new Matrix();
        // A SweepGradient starts at 3 o'clock. Rotating it by startAngle (-90°) moves its start to
        // 12 o'clock, so it lines up with the arc drawn in onDraw.
        matrix.setRotate(this.startAngle, ((float) i) / 2.0f, ((float) i2) / 2.0f);
        shader.setLocalMatrix(matrix);
        this.progressPaint.setShader(shader);
    }
}
