/*
 * Measures how far a path has turned around a centre point. It compares the angle of the path's
 * current point with the angle of its first point, both taken relative to the centre.
 */
package app.core;

public final class TouchAngle {
    public float centerX;
    public float centerY;

    public float angleDelta(CubicPath path) {
        Preconditions2.checkNotNull("c", path);
        float x = path.getX() - this.centerX;
        float y = path.getY() - this.centerY;
        float pathAngle = FloatMath.angleOf(x, y);
        // points[0] and points[1] are the x and y of the path's first point, so the result is
        // relative to where the path began.
        float startAngle = FloatMath.angleOf(path.points[0] - this.centerX, path.points[1] - this.centerY);
        float delta = FloatMath.fullTurn;
        float wrapped = FloatMath.wrapAngle(pathAngle - startAngle, delta);
        // A wrapped value within 1e-4 of a full turn is reported as 0, so rounding near the wrap
        // point does not read as almost a whole revolution.
        return wrapped > delta - 1.0E-4f ? 0.0f : wrapped;
    }

    public TouchAngle(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public TouchAngle() {
    }
}
