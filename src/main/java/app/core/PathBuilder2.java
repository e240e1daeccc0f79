/*
 * Builds an android.graphics.Path from drawing commands. The constructor has the given item
 * enumerate its commands into this builder. Each move, line, quadratic, cubic or arc call extends
 * the path and stores its end point in lastX and lastY. arcTo relies on that stored point as the
 * start of its arc.
 */
package app.core;

import android.graphics.Path;

public final class PathBuilder2 implements PathBuilder {
    public final Path path = new Path();
    public float lastX;
    public float lastY;

    public PathBuilder2(ItemInfo5 itemInfo5) {
        // A null item leaves the path empty.
        if (itemInfo5 == null) {
            return;
        }
        itemInfo5.enumerate(this);
    }

    @Override // app.core.PathBuilder
    public final void arcTo(float f, float f2, float f3, boolean z, boolean z2, float f4, float f5) {
        // Request.addArc gets the current point from lastX and lastY as the arc's start, along
        // with this builder.
        Request.addArc(this.lastX, this.lastY, f, f2, f3, z, z2, f4, f5, this);
        // The arc's target point becomes the current point for the next command.
        this.lastX = f4;
        this.lastY = f5;
    }

    @Override // app.core.PathBuilder
    public final void close() {
        this.path.close();
    }

    @Override // app.core.PathBuilder
    public final void cubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        this.path.cubicTo(f, f2, f3, f4, f5, f6);
        this.lastX = f5;
        this.lastY = f6;
    }

    @Override // app.core.PathBuilder
    public final void lineTo(float f, float f2) {
        this.path.lineTo(f, f2);
        this.lastX = f;
        this.lastY = f2;
    }

    @Override // app.core.PathBuilder
    public final void moveTo(float f, float f2) {
        this.path.moveTo(f, f2);
        this.lastX = f;
        this.lastY = f2;
    }

    @Override // app.core.PathBuilder
    public final void quadTo(float f, float f2, float f3, float f4) {
        this.path.quadTo(f, f2, f3, f4);
        this.lastX = f3;
        this.lastY = f4;
    }
}
