/*
 * Keeps a point and a direction vector as two-element float arrays and changes them in place; the
 * default state is the origin with direction (1, 0), which reset restores.
 */
package app.core;

import android.graphics.Matrix;

import java.util.Arrays;

/**
 * Tracks a position and a direction vector under rotation, translation and scaling.
 */
public final class TransformHelper {

    public final float[] position = new float[2];
    public final float[] direction = new float[2];

    public final Matrix matrix;

    public TransformHelper() {
        direction[0] = 1.0F;
        matrix = new Matrix();
    }

    public TransformHelper(float[] position, float[] direction) {
        System.arraycopy(position, 0, this.position, 0, 2);
        System.arraycopy(direction, 0, this.direction, 0, 2);
        matrix = new Matrix();
    }

    public final void translateX(float offset) {
        position[0] += offset;
        position[1] += 0;
    }

    public final void moveAlongDirection(float distance) {
        // Adding π/2 turns the direction's angle a quarter turn counterclockwise, so the point
        // moves perpendicular to the direction; with direction (1, 0) and distance 2 it moves from
        // (0, 0) to about (0, 2).
        final float angle = (float) (Math.atan2(direction[1], direction[0]) + Math.PI / 2);
        position[0] = (float) (Math.cos(angle) * distance + position[0]);
        position[1] = (float) (Math.sin(angle) * distance + position[1]);
    }

    public final void reset() {
        Arrays.fill(position, 0);
        Arrays.fill(direction, 0);
        direction[0] = 1.0F;
        matrix.reset();
    }

    public final void rotate(float angle) {
        matrix.reset();
        // setRotate takes degrees and turns about the origin, so the point and the vector both
        // rotate about (0, 0), not about the point.
        matrix.setRotate(angle);

        matrix.mapPoints(position);
        matrix.mapPoints(direction);
    }

    public final void scale(float factor) {
        position[0] *= 1.0F;
        position[1] *= factor;

        direction[0] *= 1.0F;
        direction[1] *= factor;
    }
}
