/*
 * Receives path-drawing commands: moves, straight lines, quadratic and cubic curves, elliptical
 * arcs, and closing the current subpath.
 */
package app.core;

public interface PathBuilder {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void quadTo(float x1, float y1, float x2, float y2);

    void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y);

    void close();
}
