/*
 * Records a path as a list of drawing commands (arcs and line points) and, alongside it, a list of
 * shadow segments, while tracking the current point and the heading angle there. addArc and lineTo
 * append to both lists, and addRotation inserts a zero-size corner arc when the heading turns.
 * applyTo replays only the commands onto a Path with the given Matrix. reset clears both lists and
 * sets the start point and angles; the constructor starts at the origin with heading 270.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder3 {
    public final ArrayList commands = new ArrayList<>();
    public float currentY;
    public float startY;
    public final ArrayList segments = new ArrayList<>();
    public float angle;
    public float currentX;
    public float normalizedAngle;
    public float startX;

    public PathBuilder3() {
        reset(0.0f, 0.0f, 270.0f, 0.0f);
    }

    public final void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        ArcShape arc = new ArcShape(left, top, right, bottom);
        arc.startAngle = startAngle;
        arc.sweepAngle = sweepAngle;
        this.commands.add(arc);
        ArcRotation shadow = new ArcRotation(arc);
        float endAngle = startAngle + sweepAngle;
        boolean reversed = sweepAngle < 0.0f;
        // A negative sweep runs the arc backwards, so the heading at each end is turned by 180
        // degrees.
        float shadowEnd = reversed ? (endAngle + 180.0f) % 360.0f : endAngle;
        addRotation(reversed ? (startAngle + 180.0f) % 360.0f : startAngle);
        this.segments.add(shadow);
        this.angle = shadowEnd;
        double degrees = endAngle;
        // End point on the ellipse is the centre plus the half-extent times cos or sin of the end
        // angle: left 0, right 100 and endAngle 0 give currentX 100.
        this.currentX = ((right - left) / 2.0f) * ((float) Math.cos(Math.toRadians(degrees))) + ((left + right) * 0.5f);
        this.currentY = ((bottom - top) / 2.0f) * ((float) Math.sin(Math.toRadians(degrees))) + ((top + bottom) * 0.5f);
    }

    public final void addRotation(float targetAngle) {
        float current = this.angle;
        if (current != targetAngle) {
            // Clockwise turn in 0 to 360: from 350 to 10 it is 20; from 10 to 350 it is 340, over
            // 180, so no corner is added and angle is left unchanged.
            float sweep = ((targetAngle - current) + 360.0f) % 360.0f;
            if (sweep > 180.0f) {
                return;
            }
            float x = this.currentX;
            float y = this.currentY;
            ArcShape arc = new ArcShape(x, y, x, y);
            arc.startAngle = this.angle;
            arc.sweepAngle = sweep;
            ArcRotation shadow = new ArcRotation(arc);
            this.segments.add(shadow);
            this.angle = targetAngle;
        }
    }

    public final void applyTo(Matrix matrix, Path path) {
        ArrayList list = this.commands;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ((MatrixPathTransform) list.get(i)).transformPath(matrix, path);
        }
    }

    public final void lineTo(float x, float y) {
        PathPoint point = new PathPoint();
        point.x = x;
        point.y = y;
        this.commands.add(point);
        // Built before currentX and currentY move, so it gets the previous point along with the
        // new one.
        LinearGradientDrawer shadow = new LinearGradientDrawer(point, this.currentX, this.currentY);
        float computeAngle = shadow.computeAngle() + 270.0f;
        float computeAngle2 = shadow.computeAngle() + 270.0f;
        addRotation(computeAngle);
        this.segments.add(shadow);
        this.angle = computeAngle2;
        this.currentX = x;
        this.currentY = y;
    }

    public final void reset(float x, float y, float shadowAngle, float shadowSweep) {
        this.currentX = x;
        this.startX = x;
        this.currentY = y;
        this.startY = y;
        this.angle = shadowAngle;
        // End heading reduced mod 360: angle 270 with sweep 180 gives 90.
        this.normalizedAngle = (shadowAngle + shadowSweep) % 360.0f;
        this.commands.clear();
        this.segments.clear();
    }
}
