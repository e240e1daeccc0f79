/*
 * Adjusts corner sizes for a drawable. Any RectMeasurer that is not a PercentCornerSize is wrapped
 * in a ShiftedSize shifted by the negative of the source drawable's inset.
 */
package app.core;

public final class OffsetTransformer implements Transformer
{
    public final BaseDrawable source;

    public OffsetTransformer(final BaseDrawable source) {
        this.source = source;
    }

    @Override
    public RectMeasurer apply(final RectMeasurer centerSize) {
        if (!(centerSize instanceof PercentCornerSize)) {
            return new ShiftedSize(-source.getInset(), centerSize);
        }
        // Percent-based sizes are returned unchanged.
        return centerSize;
    }
}
