/*
 * Draws one row marker of a vertical timeline, reading its colors from the owning
 * ExpressQueryActivity on every draw. A connector runs down the horizontal center and is broken by
 * a dot 24dp from the top. Rows that are not first get the segment above the dot, and rows that
 * are not last get the segment below it, so stacked rows join into one line. The first row gets a
 * larger accent dot drawn over a wider circle; other rows get a small dot in the secondary text
 * color.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.garbetro.android.tools.ExpressQueryActivity;

import app.core.vs;

public final class ExpressTimelineDrawable extends Drawable {
    public final boolean isFirst;
    public final boolean isLast;
    public final float density;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ExpressQueryActivity activity;

    public ExpressTimelineDrawable(ExpressQueryActivity activity, boolean isFirst, boolean isLast) {
        super();
        this.activity = activity;
        this.isFirst = isFirst;
        this.isLast = isLast;
        // Density converts the dp sizes to pixels: at density 2.0 the dot center sits 48px down
        // and the first row's outer circle has a 16px radius.
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public final void draw(Canvas canvas) {
        float w = getBounds().width();
        float h = getBounds().height();
        float cx = w / 2f;
        
        ExpressQueryActivity act = this.activity;
        int dividerColor = act.dividerColor;
        int accentColor = act.accentColor;
        int secondaryColor = act.secondaryTextColor;
        
        paint.setColor(vs.O0Oo(dividerColor, 0x4D));
        paint.setStrokeWidth(1.5f * density);
        
        // top line
        if (!isFirst) {
            canvas.drawLine(cx, 0, cx, 24f * density, paint);
        }
        
        // bottom line
        if (!isLast) {
            canvas.drawLine(cx, 24f * density, cx, h, paint);
        }
        
        if (isFirst) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(vs.O0Oo(accentColor, 0x33));
            canvas.drawCircle(cx, 24f * density, 8f * density, paint);
            
            paint.setColor(accentColor);
            canvas.drawCircle(cx, 24f * density, 4.5f * density, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(secondaryColor);
            canvas.drawCircle(cx, 24f * density, 3.5f * density, paint);
        }
    }

    /**
     * Alpha and color filters are ignored, and opacity is always reported as translucent.
     */
    @Override
    public final void setAlpha(int alpha) {}
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {}
    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
