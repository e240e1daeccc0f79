/*
 * Accumulates the measured width of every string passed to measureString, using the paint held in
 * paintHolder's payload.
 */
package app.core;

public final class TextWidthMeasurer extends ArrayUtils {

    public float width;
    public final RequestSpec paintHolder;

    public TextWidthMeasurer(RequestSpec paintHolder) {
        this.paintHolder = paintHolder;
        this.width = 0.0f;
    }

    @Override
    public final void measureString(String text) {
        // The payload must be a TextPaintState. Widths add across calls, so measuring 10.5 and
        // then 4 leaves width at 14.5.
        width += ((TextPaintState) paintHolder.payload).paint.measureText(text);
    }
}
