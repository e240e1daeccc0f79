/*
 * SVG shape that reports the name polyline and keeps its points in a float array.
 */
package app.core;

public class PolylineShape extends SvgShape {
    @Override
    public String getShapeName() {
        return "polyline";
    }

    public float[] points;
}
