/*
 * Draws one line of bold text that is either centered or scrolls right to left, with an optional
 * ring of color-cycling glowing dots around the border. The constructor measures each character
 * once. onSizeChanged places the dots clockwise along an inset rectangle. onDraw advances a
 * time-based animation from frame timestamps and posts another frame while text scrolls or dots
 * are shown. textOffset, the timestamps and the dot arrays are mutable state shared between these
 * calls.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.View;

import com.garbetro.android.tools.LedzmActivity;

import java.util.ArrayList;

public final class MarqueeTextView extends View {
    public final Paint textPaint;

    /**
     * Anti-aliased paint reused for every circle; only its color changes between draws.
     */
    public final Paint circlePaint = new Paint(1);

    /**
     * Reused for each dot's color so no array is allocated per frame; only the hue slot varies.
     */
    public final float[] hsvBuffer = new float[]{0.0f, 0.92f, 1.0f};

    public final String text;
    public final boolean scrolling, showDots;
    public final float density;
    public final float scrollSpeed;
    public final float waveSpeed;
    /**
     * Per-character widths let onDraw place characters one by one and skip those outside the view.
     */
    public final float[] charWidths;
    public float textOffset = 0.0f, textWidth;
    /**
     * Empty until onSizeChanged runs with dots enabled; onDraw draws no dots while they are empty.
     */
    public float[] dotX = new float[0], dotY = new float[0];
    /**
     * The starting offset depends on the view width, which is only known once onDraw runs.
     */
    public boolean offsetInitialized = false;
    /**
     * A startTime of 0 marks that no frame has been drawn yet.
     */
    public long startTime = 0, lastFrameTime = 0;

    public MarqueeTextView(com.garbetro.android.tools.LedzmActivity c, String t, int textColor, int textSizePx, int speed, boolean scroll, boolean dots) {
        super(c);
        this.text = t;
        this.scrolling = scroll;
        this.showDots = dots;
        this.density = c.getResources().getDisplayMetrics().density;

        this.textPaint = new Paint(1);
        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize((float) textSizePx);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        this.charWidths = new float[t.length()];
        float width = 0.0f;
        for (int i = 0; i < t.length(); ++i) {
            this.charWidths[i] = this.textPaint.measureText(String.valueOf(t.charAt(i)));
            width += this.charWidths[i];
        }
        // Summing the per-character widths matches how onDraw advances x, so wrap and centering
        // use the same width the text is drawn with.
        this.textWidth = width;
        // Pixels per second: a speed of 3 scrolls 600 px/s and moves the dot wave at 7.6 radians
        // per second.
        this.scrollSpeed = (float) speed * 200.0f;
        this.waveSpeed = (float) speed * 0.7f + 5.5f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = this.getWidth();
        int h = this.getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (this.startTime == 0) {
            this.startTime = now;
            this.lastFrameTime = now;
        }
        // The frame step is capped at 0.05 s, so after a long pause the text moves at most 30 px
        // at 600 px/s instead of jumping.
        float dt = Math.min(0.05f, (float) (now - this.lastFrameTime) / 1000.0f);
        float elapsed = (float) (now - this.startTime) / 1000.0f;
        this.lastFrameTime = now;

        if (!this.offsetInitialized) {
            // Scrolling text starts just past the right edge; static text is centered, e.g. width
            // 1000 and text 400 give offset 300.
            this.textOffset = this.scrolling ? (float) w : ((float) w - this.textWidth) / 2.0f;
            this.offsetInitialized = true;
        }

        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        // Centers the glyph box vertically; ascent is negative, so ascent -40 and descent 10 put
        // the baseline 15 px below the middle.
        float baseline = (float) h / 2.0f - (fm.ascent + fm.descent) / 2.0f;
        float x = this.textOffset;
        for (int i = 0; i < this.text.length(); ++i) {
            float charWidth = this.charWidths[i];
            float nextX = x + charWidth;
            // Only characters overlapping the visible width are drawn.
            if (nextX > 0.0f && x < (float) w) {
                canvas.drawText(String.valueOf(this.text.charAt(i)), x, baseline, this.textPaint);
            }
            x = nextX;
        }

        if (scrolling) {
            textOffset -= scrollSpeed * dt;
            // Once the whole text has left the left edge it restarts at the right edge.
            if (textOffset < -textWidth) {
                textOffset = w;
            }
        }

        if (showDots && dotX.length > 0) {
            int n = dotX.length;
            float baseRadius = density * 5.2f;
            float phase = elapsed * waveSpeed;
            float hueOffset = elapsed * 95.0f;
            for (int i = 0; i < n; ++i) {
                // A sine wave over the dot index gives raw 0..1; wave lifts it to 0.22..1, and
                // squaring gives intensity 0.0484..1 for sharper peaks.
                float raw = ((float) Math.sin((double) ((float) i * 1.15f - phase)) + 1.0f) * 0.5f;
                float wave = 0.22f + raw * 0.78f;
                float intensity = wave * wave;
                // Hues spread over the full circle across the n dots and rotate 95 degrees per
                // second; Java's % can be negative, e.g. -95 becomes 265 below.
                float hue = ((float) i * 360.0f / (float) Math.max(1, n) - hueOffset) % 360.0f;
                if (hue < 0.0f) {
                    hue += 360.0f;
                }
                hsvBuffer[0] = hue;
                hsvBuffer[1] = 0.92f;
                hsvBuffer[2] = 1.0f;
                // The alpha byte is stripped so each layer can OR in its own alpha.
                int rgb = Color.HSVToColor(hsvBuffer) & 0xFFFFFF;
                float dx = dotX[i], dy = dotY[i];

                // Outer very soft halo
                int haloAlpha = (int) (intensity * 75f);
                // Halo and glow are skipped when too faint to matter.
                if (haloAlpha > 4) {
                    circlePaint.setColor((haloAlpha << 24) | rgb);
                    canvas.drawCircle(dx, dy, baseRadius * (1.85f + intensity * 0.85f), circlePaint);
                }

                // Inner strong colored glow
                int glowAlpha = (int) (intensity * 145f);
                if (glowAlpha > 6) {
                    circlePaint.setColor((glowAlpha << 24) | rgb);
                    canvas.drawCircle(dx, dy, baseRadius * (1.25f + intensity * 0.35f), circlePaint);
                }

                // Main colored core
                int coreAlpha = (int) (90f + wave * 165f);
                circlePaint.setColor((coreAlpha << 24) | rgb);
                canvas.drawCircle(dx, dy, baseRadius * (0.78f + intensity * 0.28f), circlePaint);

                // Hot white center when really bright (looks like glowing)
                if (intensity > 0.35f) {
                    // Maps intensity 0.35..1 to a white alpha of 0..240.
                    int whiteCore = (int) ((intensity - 0.35f) / 0.65f * 240f);
                    circlePaint.setColor((whiteCore << 24) | 0xFFFFFF);
                    canvas.drawCircle(dx, dy, intensity * 0.42f * baseRadius, circlePaint);
                }
            }
        }

        if (this.scrolling || this.showDots) {
            // Static text without dots draws once; animated content schedules the next frame.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Dot positions are needed only when dots are shown and the view has a real size.
        if (!this.showDots || w <= 0 || h <= 0) {
            return;
        }
        float inset = 16.0f * this.density;
        float minEdge = inset + 1.0f;
        // For very small views right and bottom stay at least one pixel past the inset, so the
        // side lengths are positive.
        float right = Math.max(minEdge, (float) w - inset);
        float bottom = Math.max(minEdge, (float) h - inset);
        float step = 28.0f * this.density;
        float horizontalLength = right - inset;
        // Segments per side are about one per 28 dp, never fewer than 4.
        int topBottom = Math.max(4, Math.round(horizontalLength / step));
        float verticalLength = bottom - inset;
        int rightLeft = Math.max(4, Math.round(verticalLength / step));
        ArrayList ax = new ArrayList();
        ArrayList ay = new ArrayList();

        // Top edge runs left to right and includes both corners; the other edges start at index 1
        // to skip a shared corner.
        for (int i = 0; i <= topBottom; ++i) {
            float pos = (float) i / (float) topBottom;
            ax.add(inset + horizontalLength * pos);
            ay.add(inset);
        }
        for (int i = 1; i <= rightLeft; ++i) {
            float pos = (float) i / (float) rightLeft;
            ax.add(right);
            ay.add(inset + verticalLength * pos);
        }
        for (int i = 1; i <= topBottom; ++i) {
            float pos = (float) i / (float) topBottom;
            ax.add(right - horizontalLength * pos);
            ay.add(bottom);
        }
        // The left edge stops before its last point so the top-left corner is not added twice;
        // e.g. 4 and 4 segments give 16 dots.
        for (int i = 1; i < rightLeft; ++i) {
            float pos = (float) i / (float) rightLeft;
            ax.add(inset);
            ay.add(bottom - verticalLength * pos);
        }

        // Copies the boxed values into primitive arrays that onDraw indexes each frame.
        int count = ax.size();
        this.dotX = new float[count];
        this.dotY = new float[count];
        for (int i = 0; i < count; ++i) {
            this.dotX[i] = (Float) ax.get(i);
            this.dotY[i] = (Float) ay.get(i);
        }
    }
}
