package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Appends an arc to a Path in the shape's own coordinate space. transformPath inverts the given
 * matrix into the inherited matrix field and maps the path back by it. It then arcs within the
 * stored bounds from startAngle over sweepAngle, and because forceMoveTo is false the arc joins
 * the current point with a line. Finally it reapplies the original transform. The bounds go
 * through one static RectF shared by every instance.
 */
public final class ArcShape extends MatrixPathTransform {
   public final float left;
   public final float top;
   public final float right;
   public final float bottom;
   public float startAngle;
   public float sweepAngle;
   public static final RectF tempBounds = new RectF();

   public ArcShape(float left, float top, float right, float bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public final void transformPath(Matrix transform, Path path) {
      Matrix inverse = this.matrix;
      transform.invert(inverse);
      path.transform(inverse);
      RectF bounds = tempBounds;
      bounds.set(this.left, this.top, this.right, this.bottom);
      path.arcTo(bounds, this.startAngle, this.sweepAngle, false);
      path.transform(transform);
   }
}
