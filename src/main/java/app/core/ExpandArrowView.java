/*
 * Draws a gray, round-capped chevron scaled to the view's size, rebuilding the path on every draw
 * so it follows any change in size.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** A small arrow pointing right; its owner turns it by 90 degrees when a section opens. */
public final class ExpandArrowView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public ExpandArrowView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The stroke is an eighth of the shorter side, with a floor of 2 px: a 48 by 48 view
        // strokes 6 px, and a 10 px view strokes 2 px.
        paint.setStrokeWidth(Math.max(2f, Math.min(w, h) / 8f));
        path.reset();
        // The three points (35% of the width, 20% of the height), (70%, 50%) and (35%, 80%) make a
        // chevron that opens to the left.
        path.moveTo(w * 0.35f, h * 0.2f);
        path.lineTo(w * 0.7f, h * 0.5f);
        path.lineTo(w * 0.35f, h * 0.8f);
        canvas.drawPath(path, paint);
    }
}
