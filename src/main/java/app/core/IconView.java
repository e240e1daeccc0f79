/*
 * Draws one of seven small line icons, chosen by the iconType given to the constructor and scaled
 * to the view's current width and height. onDraw reconfigures the single reused Paint on every
 * pass and then dispatches on iconType. Types 1 and 2 both go through drawShape and differ only in
 * stroke versus fill. setColor changes the paint color and requests a redraw.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class IconView extends View {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. This one Paint is reconfigured on each draw rather than
     * allocated per frame.
     */
    public final Paint paint = new Paint(1);
    public int iconType;
    public int color = -7829368;

    /**
     * Builds a closed outline of four cubic Béziers. It runs from the bottom point (0.5w, 0.78h)
     * up the left lobe to a notch at (0.5w, 0.35h), then mirrors down the right lobe back to the
     * start. In a 100x100 view the point is at (50,78) and the notch at (50,35).
     */
    public final void drawShape(Canvas canvas, float f, float f2) {
        Path path = new Path();
        float f3 = f * 0.5f;
        float f4 = 0.78f * f2;
        path.moveTo(f3, f4);
        float f5 = 0.52f * f2;
        float f6 = 0.25f * f2;
        path.cubicTo(0.15f * f, f5, 0.1f * f, f6, 0.35f * f, f6);
        float f7 = 0.35f * f2;
        path.cubicTo(0.45f * f, f6, f3, f7, f3, f7);
        path.cubicTo(f3, f7, 0.55f * f, f6, 0.65f * f, f6);
        path.cubicTo(0.9f * f, f6, 0.85f * f, f5, f3, f4);
        path.close();
        canvas.drawPath(path, this.paint);
    }

    public final void setColor(int i) {
        // Skips invalidate when the color is unchanged, so repeated calls with the same value
        // cause no redraw.
        if (this.color != i) {
            this.color = i;
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and every coordinate would collapse to the origin, so
        // nothing is drawn.
        if (width == 0 || height == 0) {
            return;
        }
        int i = this.color;
        Paint paint = this.paint;
        paint.setColor(i);
        // Sets a stroke of 1.75 density-independent pixels converted to pixels; on a density-2.0
        // screen that is 3.5 px.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.75f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        float f = width;
        float f2 = height;
        // Each case sets the paint style first, because case 6 leaves it at FILL for its dot and
        // that must not carry into the next draw. An iconType outside 1 to 7 draws nothing.
        switch (this.iconType) {
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                drawShape(canvas, f, f2);
                return;
            case 2:
                paint.setStyle(Paint.Style.FILL);
                drawShape(canvas, f, f2);
                return;
            // Types 3 and 4 draw three lines starting at 0.15w, at heights 0.28h, 0.5h and 0.72h.
            // Type 3 shortens them downward (ending at 0.85w, 0.62w, 0.4w) and type 4 lengthens
            // them.
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                float f3 = 0.15f * f;
                float f4 = 0.28f * f2;
                canvas.drawLine(f3, f4, 0.85f * f, f4, paint);
                float f5 = f2 * 0.5f;
                canvas.drawLine(f3, f5, 0.62f * f, f5, paint);
                float f6 = f2 * 0.72f;
                canvas.drawLine(f3, f6, 0.4f * f, f6, paint);
                return;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                float f7 = 0.15f * f;
                float f8 = 0.28f * f2;
                canvas.drawLine(f7, f8, 0.4f * f, f8, paint);
                float f9 = f2 * 0.5f;
                canvas.drawLine(f7, f9, 0.62f * f, f9, paint);
                float f10 = f2 * 0.72f;
                canvas.drawLine(f7, f10, 0.85f * f, f10, paint);
                return;
            // Draws a right-pointing chevron; in a 100x80 view it runs from (38,24) to (62,40) to
            // (38,56).
            case 5:
                paint.setStyle(Paint.Style.STROKE);
                Path path = new Path();
                float f11 = 0.38f * f;
                path.moveTo(f11, 0.3f * f2);
                path.lineTo(0.62f * f, f2 * 0.5f);
                path.lineTo(f11, 0.7f * f2);
                canvas.drawPath(path, paint);
                return;
            // Draws an open rectangle path from the lower edge round to the left side, two quarter
            // arcs near the lower-left corner, and a filled dot of radius 1.3 dp at (0.14w,
            // 0.85h).
            case 6:
                paint.setStyle(Paint.Style.STROKE);
                Path path2 = new Path();
                float f12 = f2 * 0.85f;
                path2.moveTo(0.42f * f, f12);
                float f13 = 0.88f * f;
                path2.lineTo(f13, f12);
                float f14 = 0.15f * f2;
                path2.lineTo(f13, f14);
                float f15 = f * 0.12f;
                path2.lineTo(f15, f14);
                path2.lineTo(f15, 0.55f * f2);
                canvas.drawPath(path2, paint);
                float f16 = f * 0.02f;
                float f17 = 0.45f * f2;
                float f18 = f2 * 0.95f;
                canvas.drawArc(f16, f17, 0.45f * f, f18, -90.0f, 90.0f, false, paint);
                float f19 = f2 * 0.62f;
                canvas.drawArc(f16, f19, f * 0.32f, f18, -90.0f, 90.0f, false, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(f * 0.14f, f12, getResources().getDisplayMetrics().density * 1.3f, paint);
                return;
            // Draws two outlined circles, each with a partial arc beneath it. The second circle is
            // smaller, and its arc sweeps 160 degrees instead of 180.
            case 7:
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(0.36f * f, 0.34f * f2, 0.14f * f, paint);
                canvas.drawArc(f * 0.12f, f2 * 0.56f, 0.6f * f, f2 * 1.02f, 180.0f, 180.0f, false, paint);
                canvas.drawCircle(0.68f * f, 0.38f * f2, f * 0.11f, paint);
                canvas.drawArc(f * 0.5f, f2 * 0.58f, f * 0.88f, f2 * 0.98f, 200.0f, 160.0f, false, paint);
                return;
            default:
                return;
        }
    }

    public IconView(Context context, int i) {
        super(context);
        this.iconType = i;
    }
}
