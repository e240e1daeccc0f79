/*
 * Adds a line to (x, y), given in the path's coordinates before the transform.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PathPoint extends MatrixPathTransform {
    public float x;
    public float y;

    @Override
    public final void transformPath(Matrix transform, Path path) {
        // The inverse is stored in the inherited matrix. It undoes the transform so that lineTo
        // works in untransformed space before the transform is reapplied.
        Matrix inverse = this.matrix;
        transform.invert(inverse);
        path.transform(inverse);
        path.lineTo(this.x, this.y);
        path.transform(transform);
    }
}
