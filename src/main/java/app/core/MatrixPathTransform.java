/*
 * Abstract base that holds its own Matrix, for subclasses whose apply receives a Matrix and a
 * Path.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class MatrixPathTransform {
    public final Matrix matrix = new Matrix();

    public abstract void apply(Matrix matrix, Path path);
}
