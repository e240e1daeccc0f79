/*
 * Accumulates a direction from a fixed start point by adding unit vectors. The constructor
 * normalizes an initial (dx, dy), extend adds the unit vector from the start toward a new point,
 * and join adds another tracker's accumulated sum. When the incoming vector is the exact negation
 * of the current sum, the sum is replaced by a perpendicular and flipped is set, so exact
 * opposites do not cancel to zero.
 */
package app.core;

public final class DirectionTracker {
    public float dirX = 0.0f;
    public float dirY = 0.0f;
    public boolean flipped = false;
    public final float startX;
    public final float startY;

    public DirectionTracker(float x, float y, float dx, float dy) {
        this.startX = x;
        this.startY = y;
        double sqrt = Math.sqrt((dy * dy) + (dx * dx));
        // A zero-length (dx, dy) skips the division and leaves the direction at (0, 0).
        if (sqrt != 0.0d) {
            this.dirX = (float) (dx / sqrt);
            this.dirY = (float) (dy / sqrt);
        }
    }

    public final void extend(float x, float y) {
        float dx = x - this.startX;
        float dy = y - this.startY;
        double sqrt = Math.sqrt((dy * dy) + (dx * dx));
        // A point equal to the start gives a zero vector, which is then added unchanged instead of
        // being normalized.
        if (sqrt != 0.0d) {
            dx = (float) (dx / sqrt);
            dy = (float) (dy / sqrt);
        }
        float currentX = this.dirX;
        // Opposite directions would cancel out, so take the perpendicular instead
        if (dx == -currentX && dy == (-this.dirY)) {
            this.flipped = true;
            // Rotates the incoming vector by 90 degrees: with current (1, 0) and incoming (-1, 0),
            // the result is (0, -1).
            this.dirX = -dy;
            this.dirY = dx;
            return;
        }
        // The sum is not renormalized, so its length grows with each point; (1, 0) plus (0, 1)
        // gives (1, 1).
        this.dirX = currentX + dx;
        this.dirY += dy;
    }

    public final void join(DirectionTracker other) {
        float otherX = other.dirX;
        float currentX = this.dirX;
        // This is the same cancellation test as in extend, but it is made against the other
        // tracker's unnormalized sum, so only an exact negation triggers it.
        if (otherX == (-currentX) && other.dirY == (-this.dirY)) {
            this.flipped = true;
            this.dirX = -other.dirY;
            this.dirY = other.dirX;
            return;
        }
        this.dirX = currentX + otherX;
        this.dirY += other.dirY;
    }

    @Override
    public final String toString() {
        return "(" + this.startX + "," + this.startY + " " + this.dirX + "," + this.dirY + ")";
    }
}
