/*
 * Holds a TextPaint with a text size of 10 for measuring, plus a static ThreadLocal slot that
 * gives each thread its own cached value.
 */
package app.core;

import android.text.TextPaint;

public final class TextMeasurer implements MeasureSource {
    public final TextPaint paint;

    public TextMeasurer() {
        paint = new TextPaint();
        paint.setTextSize(10f);
    }

    public static final ThreadLocal threadCache;
    static {
        threadCache = new ThreadLocal();
    }
}
