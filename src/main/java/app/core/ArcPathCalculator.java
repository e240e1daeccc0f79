/*
 * Maps an input angle onto a quarter of an ellipse. setAngle turns the angle into a fraction of
 * its range, eases that fraction through the lookup table, and stores the sine and cosine of the
 * resulting angle between 0 and pi/2. getX, getY and the tangent getters read those stored values,
 * so setAngle must run before them. interpolateX and interpolateY instead map straight between the
 * start and end points.
 */
package app.core;

public final class ArcPathCalculator {
    public static final double[] SIN_TABLE = new double[91];

    public double ellipseX;
    public double ellipseY;
    public double offset;
    public double scale;
    public double limit;
    public boolean reversed;
    public boolean clockwise;
    public double centerX;
    public double centerY;
    public double radius;
    public double cosAngle;
    public double sinAngle;
    public double tangentScale;
    public double[] table;
    public double startX;
    public double startY;
    public double endX;
    public double endY;

    public final void setAngle(double angle) {
        double progress = 0.0d;
        // When reversed, the angle is measured back from limit instead of forward from offset, and
        // the product is expected to fall between 0 and 1.
        double sweep = (reversed ? limit - angle : angle - offset) * scale;
        if (!(sweep <= 0) && !(sweep >= 1)) {
            // Linear lookup in table. For example, 91 entries and a sweep of 0.5 give position
            // 45.0, index 45 and t 0, so progress is table[45]. Sweeps at or below 0 give progress
            // 0 and at or above 1 give 1, which keeps index + 1 inside the table.
            double position = sweep * (table.length - 1);
            int index = (int) position;
            double t = position - index;
            double start = table[index];
            progress = start + (table[index + 1] - start) * t;
        } else if (!(sweep <= 0)) {
            progress = 1.0d;
        }
        double theta = progress * 1.5707963267948966d;
        this.sinAngle = Math.sin(theta);
        this.cosAngle = Math.cos(theta);
    }

    public final double getX() {
        return centerX + (ellipseX * cosAngle);
    }

    public final double getY() {
        return centerY + (radius * sinAngle);
    }

    public final double getTangentX() {
        double dx = radius * cosAngle;
        double dy = -ellipseX * sinAngle;
        // The vector (radius cos, -ellipseX sin) is rescaled to length tangentScale, then negated
        // when reversed.
        double norm = tangentScale / Math.hypot(dx, dy);
        return reversed ? -dx * norm : dx * norm;
    }

    public final double getTangentY() {
        double dx = radius * cosAngle;
        double dy = -ellipseX * sinAngle;
        double norm = tangentScale / Math.hypot(dx, dy);
        return reversed ? -dy * norm : dy * norm;
    }

    public final double interpolateX(double angle) {
        // Unlike setAngle, this ratio ignores reversed and is not clamped. Offset 10, scale 0.1
        // and angle 15 give 0.5, the midpoint.
        double ratio = (angle - offset) * scale;
        return startX + ratio * (endX - startX);
    }

    public final double interpolateY(double angle) {
        double ratio = (angle - offset) * scale;
        return startY + ratio * (endY - startY);
    }
}
