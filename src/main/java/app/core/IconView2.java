/*
 * Custom View that draws vector icons with Canvas and one reused anti-aliased Paint, with no
 * bitmap resources. The constructor used fixes the style. The Context one gives style 0, where
 * iconType selects one of twelve white glyphs. The Activity one gives style 1, a shield with a
 * keyhole, and the Search one gives style 2, a folder with two crosses; both draw in iconType used
 * as an ARGB color. All coordinates are fractions of the current width and height, so shapes scale
 * with the view, and nothing is drawn while either size is zero.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.garbetro.android.video.play.Search;

/**
 * 图标
 */
public final class IconView2 extends View {

    /**
     * Shared by every branch of onDraw; each branch resets color, style, stroke width, cap and
     * join before drawing, so settings from the previous frame do not leak in.
     */
    public final Paint paint;
    /**
     * Fixed by the constructor to 0, 1 or 2; it selects the drawing branch in onDraw.
     */
    public final int style;
    /**
     * For style 0, an icon code from 1 to 12; for styles 1 and 2, the ARGB color of stroke and
     * fill.
     */
    public int iconType;

    public IconView2(final Context context, final int type) {
        super(context);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.style = 0;
        this.iconType = type;
    }

    public IconView2(final Search search, final int iconType) {
        super(search);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.style = 2;
        this.iconType = iconType;
    }

    public IconView2(Activity activity) {
        super(activity);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.style = 1;
        // -1 is 0xFFFFFFFF, so this view starts as opaque white.
        this.iconType = -1;
    }

    /**
     * Multiplies by the display density, e.g. 2 dp at density 3.0 gives 6 px.
     */
    public float dpToPx(final float dp) {
        return dp * this.getResources().getDisplayMetrics().density;
    }

    public void setIconType(final int icon) {
        // Invalidating only on a change avoids a redraw when the same value is set again; in
        // styles 1 and 2 this is also how the color is changed.
        if (this.iconType != icon) {
            this.iconType = icon;
            invalidate();
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        switch (style) {
            case 1: {
                super.onDraw(canvas);
                final int width = getWidth();
                final int height = getHeight();

                if (width != 0 && height != 0) {
                    final int color = iconType;
                    final Paint vt = paint;
                    vt.setColor(color);

                    final float scale = getContext().getResources().getDisplayMetrics().density;
                    vt.setStyle(Paint.Style.STROKE);
                    // The stroke is a fixed 2.2 dp, in density-independent units, while the
                    // outline itself scales with the view.
                    vt.setStrokeWidth(2.2f * scale);
                    vt.setStrokeCap(Paint.Cap.ROUND);
                    vt.setStrokeJoin(Paint.Join.ROUND);

                    final float w = width, h = height;

                    // Shield
                    final Path shield = new Path();
                    // The outline runs from the top centre down the right side, curves to the
                    // bottom tip and mirrors up the left side; e.g. at 100x100 px the top is
                    // (50,12) and the tip is (50,94).
                    shield.moveTo(w * 0.5f, h * 0.12f);
                    shield.lineTo(w * 0.84f, h * 0.25f);
                    shield.lineTo(w * 0.84f, h * 0.53f);
                    shield.cubicTo(w * 0.84f, h * 0.77f, w * 0.68f, h * 0.88f, w * 0.5f, h * 0.94f);
                    shield.cubicTo(w * 0.32f, h * 0.88f, w * 0.16f, h * 0.77f, w * 0.16f, h * 0.53f);
                    shield.lineTo(w * 0.16f, h * 0.25f);
                    shield.close();
                    canvas.drawPath(shield, vt);

                    // Keyhole
                    vt.setStyle(Paint.Style.FILL);
                    // The keyhole is a filled circle of radius 2.5 dp at (50%, 46%) over a rounded
                    // stem spanning 45% to 55% across and 46% to 68% down, so the circle overlaps
                    // the top of the stem.
                    canvas.drawCircle(w * 0.5f, h * 0.46f, 2.5f * getContext().getResources().getDisplayMetrics().density, vt);
                    canvas.drawRoundRect(w * 0.45f, h * 0.46f, w * 0.55f, h * 0.68f, 1f * getContext().getResources().getDisplayMetrics().density, 1f * getContext().getResources().getDisplayMetrics().density, vt);
                }
                break;
            }
            case 0:
                // White icon chosen by iconType
                onDrawImpl(canvas);
                break;

            default: {
                super.onDraw(canvas);
                final int width2 = getWidth(), height2 = getHeight();

                if (width2 != 0 && height2 != 0) {
                    final int icon = iconType;
                    final Paint vt = paint;
                    vt.setColor(icon);
                    vt.setStyle(Paint.Style.STROKE);

                    // Here the stroke is 5% of the height, so it scales with the view, unlike the
                    // fixed dp stroke of style 1; e.g. a 48 px view gets 2.4 px.
                    final float stroke = 0.05f * height2;
                    vt.setStrokeWidth(stroke);
                    vt.setStrokeCap(Paint.Cap.ROUND);
                    vt.setStrokeJoin(Paint.Join.ROUND);

                    // Folder
                    final Path folder = new Path();
                    // The tab spans 15% to 38% of the width at 30% of the height, slants down to
                    // (48%, 42%), and the body then runs across to 85% and down to 82%.
                    folder.moveTo(width2 * 0.15f, height2 * 0.30f);
                    folder.lineTo(width2 * 0.38f, height2 * 0.30f);
                    folder.lineTo(width2 * 0.48f, height2 * 0.42f);
                    folder.lineTo(width2 * 0.85f, height2 * 0.42f);
                    folder.lineTo(width2 * 0.85f, height2 * 0.82f);
                    folder.lineTo(width2 * 0.15f, height2 * 0.82f);
                    folder.close();

                    folder.isEmpty();
                    canvas.drawPath(folder, vt);

                    // X marks
                    final float cy = height2 * 0.56f, cx = width2 * 0.36f;
                    // Each cross spans 7% of the width and from 56% to 63% of the height; the left
                    // cross starts at 36% and the right at 58%, each drawn as two corner-to-corner
                    // lines.
                    final float cyEnd = height2 * 0.63f, cxEnd = width2 * 0.43f;
                    canvas.drawLine(cx, cy, cxEnd, cyEnd, vt);
                    canvas.drawLine(cxEnd, cy, cx, cyEnd, vt);

                    final float cx2 = width2 * 0.58f;
                    final float cx3 = width2 * 0.65f;
                    canvas.drawLine(cx2, cy, cx3, cyEnd, vt);
                    canvas.drawLine(cx3, cy, cx2, cyEnd, vt);

                    vt.setStyle(Paint.Style.FILL);
                    // This filled dot of radius 2.8% of the height sits below the right cross,
                    // centred on its x of 61.5%.
                    canvas.drawCircle(width2 * 0.615f, height2 * 0.72f, height2 * 0.028f, vt);
                }
                break;
            }
        }
    }

    private void onDrawImpl(final Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth(), height = getHeight();

        // Before layout the size is zero, so nothing is drawn.
        if (width == 0 || height == 0) {
            return;
        }

        final Paint vt = paint;
        // The color here is always white, and iconType only picks the glyph. The defaults of FILL
        // and a 1.6 dp stroke let outline glyphs switch only the style.
        vt.setColor(Color.WHITE);
        final Paint.Style fill = Paint.Style.FILL;
        vt.setStyle(fill);
        vt.setStrokeWidth(dpToPx(1.6f));
        vt.setStrokeCap(Paint.Cap.ROUND);
        vt.setStrokeJoin(Paint.Join.ROUND);

        final float w = width, h = height;

        // Codes outside 1 to 12, including 0 and negatives, fall to default and draw nothing.
        switch (iconType) {
            case 1: {
                // Play
                final Path play = new Path();
                // The triangle's left edge is at 38% and its tip at 72% of the width, e.g. 38 px
                // to 72 px in a 100 px view.
                final float left = w * 0.38f;
                play.moveTo(left, h * 0.28f);
                play.lineTo(w * 0.72f, h * 0.5f);
                play.lineTo(left, h * 0.72f);
                play.close();
                canvas.drawPath(play, vt);
                break;
            }

            case 2: {
                // Pause
                final float top = h * 0.3f, bottom = h * 0.7f;
                // Two bars, each 10% of the width wide and 14% apart, with a 2 dp corner radius.
                canvas.drawRoundRect(new RectF(w * 0.33f, top, w * 0.43f, bottom), dpToPx(2f), dpToPx(2f), vt);
                canvas.drawRoundRect(new RectF(w * 0.57f, top, w * 0.67f, bottom), dpToPx(2f), dpToPx(2f), vt);
                break;
            }

            case 3: {
                // Next
                final Path next = new Path();
                final float left = w * 0.3f, top = h * 0.32f;
                next.moveTo(left, top);
                next.lineTo(w * 0.58f, h * 0.5f);
                final float bottom = h * 0.68f;
                next.lineTo(left, bottom);
                next.close();
                canvas.drawPath(next, vt);
                // The bar after the triangle is a stroked line, so the style switches from FILL to
                // STROKE and the bar takes the 1.6 dp width.
                vt.setStyle(Paint.Style.STROKE);
                final float bar = w * 0.66f;
                canvas.drawLine(bar, top, bar, bottom, vt);
                break;
            }

            case 4: {
                // Fullscreen
                vt.setStyle(Paint.Style.STROKE);
                // Four corner brackets sit on the outer 30%/70% square; each arm reaches 12%
                // inward along the edge, so the corners point outward.
                final float left = w * 0.3f, innerLeft = w * 0.42f, right = w * 0.7f, innerRight = w * 0.58f;
                final float top = h * 0.3f, innerTop = h * 0.42f, bottom = h * 0.7f, innerBottom = h * 0.58f;
                canvas.drawLine(left, innerTop, left, top, vt);
                canvas.drawLine(left, top, innerLeft, top, vt);
                canvas.drawLine(right, innerTop, right, top, vt);
                canvas.drawLine(right, top, innerRight, top, vt);
                canvas.drawLine(left, innerBottom, left, bottom, vt);
                canvas.drawLine(left, bottom, innerLeft, bottom, vt);
                canvas.drawLine(right, innerBottom, right, bottom, vt);
                canvas.drawLine(right, bottom, innerRight, bottom, vt);
                break;
            }

            case 5: {
                // Exit fullscreen
                vt.setStyle(Paint.Style.STROKE);
                final float left = w * 0.3f, innerLeft = w * 0.42f, right = w * 0.7f, innerRight = w * 0.58f;
                final float top = h * 0.3f, innerTop = h * 0.42f, bottom = h * 0.7f, innerBottom = h * 0.58f;
                // This uses the same coordinates as case 4, but the arms meet at the inner 42%/58%
                // points, so the brackets turn inward.
                canvas.drawLine(left, innerTop, innerLeft, innerTop, vt);
                canvas.drawLine(innerLeft, innerTop, innerLeft, top, vt);
                canvas.drawLine(right, innerTop, innerRight, innerTop, vt);
                canvas.drawLine(innerRight, innerTop, innerRight, top, vt);
                canvas.drawLine(left, innerBottom, innerLeft, innerBottom, vt);
                canvas.drawLine(innerLeft, innerBottom, innerLeft, bottom, vt);
                canvas.drawLine(right, innerBottom, innerRight, innerBottom, vt);
                canvas.drawLine(innerRight, innerBottom, innerRight, bottom, vt);
                break;
            }

            case 6: {
                // Back
                vt.setStyle(Paint.Style.STROKE);
                final float right = w * 0.6f, left = w * 0.4f, mid = h * 0.5f;
                // The two strokes meet at (40%, 50%), forming a left-pointing chevron; case 12
                // mirrors it.
                canvas.drawLine(right, h * 0.3f, left, mid, vt);
                canvas.drawLine(left, mid, right, h * 0.7f, vt);
                break;
            }

            case 7: {
                // More
                vt.setStyle(fill);
                final float cy = h * 0.5f;
                // The dots keep a fixed 2 dp radius whatever the view size.
                canvas.drawCircle(w * 0.3f, cy, dpToPx(2f), vt);
                canvas.drawCircle(w * 0.5f, cy, dpToPx(2f), vt);
                canvas.drawCircle(w * 0.7f, cy, dpToPx(2f), vt);
                break;
            }

            case 8:
                // Picture-in-picture
                vt.setStyle(Paint.Style.STROKE);
                // An outlined frame holds a smaller filled rectangle in its lower right, 4% in
                // from the frame's right edge and 5% up from its bottom.
                canvas.drawRoundRect(new RectF(w * 0.26f, h * 0.3f, w * 0.74f, h * 0.7f), dpToPx(2.2f), dpToPx(2.2f), vt);
                vt.setStyle(fill);
                canvas.drawRoundRect(new RectF(w * 0.48f, h * 0.48f, w * 0.7f, h * 0.65f), dpToPx(1.2f), dpToPx(1.2f), vt);
                break;

            case 9:
                // Phone
                vt.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(new RectF(w * 0.34f, h * 0.24f, w * 0.66f, h * 0.76f), dpToPx(2.5f), dpToPx(2.5f), vt);
                vt.setStyle(fill);
                canvas.drawCircle(w * 0.5f, h * 0.69f, dpToPx(1.3f), vt);
                break;

            case 10: {
                // Locked
                vt.setStyle(Paint.Style.STROKE);
                final float bodyTop = h * 0.48f;
                canvas.drawRoundRect(new RectF(w * 0.32f, bodyTop, w * 0.68f, h * 0.76f), dpToPx(2.5f), dpToPx(2.5f), vt);
                final float left = w * 0.39f, right = w * 0.61f;
                // An arc starting at 180° and sweeping 180° is the top half of the oval; the legs
                // start at the oval's centre height, 39%, and join it to the body top at 48%.
                canvas.drawArc(new RectF(left, h * 0.28f, right, h * 0.5f), 180f, 180f, false, vt);
                final float shackle = h * 0.39f;
                canvas.drawLine(left, shackle, left, bodyTop, vt);
                canvas.drawLine(right, shackle, right, bodyTop, vt);
                vt.setStyle(fill);
                canvas.drawCircle(w * 0.5f, h * 0.62f, dpToPx(1.3f), vt);
                break;
            }

            case 11: {
                // Unlocked
                vt.setStyle(Paint.Style.STROKE);
                final float bodyTop = h * 0.48f;
                canvas.drawRoundRect(new RectF(w * 0.32f, bodyTop, w * 0.68f, h * 0.76f), dpToPx(2.5f), dpToPx(2.5f), vt);
                final float left = w * 0.39f;
                // The shackle is raised to 22%–44% and sweeps only 145°, leaving its right end
                // open; only the left leg reaches the body.
                canvas.drawArc(new RectF(left, h * 0.22f, w * 0.61f, h * 0.44f), 180f, 145f, false, vt);
                canvas.drawLine(left, h * 0.33f, left, bodyTop, vt);
                vt.setStyle(fill);
                canvas.drawCircle(w * 0.5f, h * 0.62f, dpToPx(1.3f), vt);
                break;
            }

            case 12: {
                // Forward
                vt.setStyle(Paint.Style.STROKE);
                final Path chevron = new Path();
                final float left = w * 0.38f;
                // Unlike Play, this path is not closed and is stroked, so it shows as an open
                // chevron.
                chevron.moveTo(left, h * 0.3f);
                chevron.lineTo(w * 0.62f, h * 0.5f);
                chevron.lineTo(left, h * 0.7f);
                canvas.drawPath(chevron, vt);
                break;
            }

            default:
                break;
        }
    }
}
