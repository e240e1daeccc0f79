package app.core;

/**
 * One active piece of a progress indicator: where it starts and ends (fractions of the track), its
 * colour, its rotation, its wave phase and the gap kept around it.
 */
public class IndicatorSegment {
    public float startFraction;
    public float endFraction;
    public int color;
    public float rotationDegree;
    public float phaseFraction;
    public int gapSize;
}
