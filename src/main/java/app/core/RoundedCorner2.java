/*
 * Value object for one rounded screen corner: a position code, a radius and a center point. The
 * constructor copies the given point into a new Point, so later changes to the caller's Point do
 * not affect this object. equals and hashCode both use all three fields, so equal corners hash
 * alike.
 */
package app.core;

import android.graphics.Point;

public final class RoundedCorner2 {
    public final Point center;
    public final int position;
    public final int radius;

    public RoundedCorner2(int position, int radius, Point point) {
        int x = point.x;
        int y = point.y;
        this.position = position;
        this.radius = radius;
        this.center = new Point(x, y);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof RoundedCorner2) {
            RoundedCorner2 roundedCornerEntry = (RoundedCorner2) other;
            return this.position == roundedCornerEntry.position && this.radius == roundedCornerEntry.radius && this.center.equals(roundedCornerEntry.center);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The usual 31-multiplier combination, in the same field order that equals compares.
        return (((this.position * 31) + this.radius) * 31) + this.center.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("RoundedCornerCompat{position=");
        int n = this.position;
        // Codes 0 to 3 map to TopLeft, TopRight, BottomRight and BottomLeft; any other value
        // prints Invalid.
        String s = n != 0 ? (n == 1) ? "TopRight" : (n == 2) ? "BottomRight" : (n == 3) ? "BottomLeft" : "Invalid" : "TopLeft";
        builder.append(s)
            .append(", radius=").append(this.radius)
            .append(", center=").append(this.center)
            .append('}');
        return builder.toString();
    }
}
