/*
 * An image state node holding a source string, four CSS lengths and a matrix. Its type name is
 * "image", and transform replaces the stored matrix rather than combining with it.
 */
package app.core;

import android.graphics.Matrix;

public final class ImageLayer extends BaseState implements MatrixTransformable {
    public CssLength primaryLayer;
    public CssLength secondaryLayer;
    public String source;
    public CssLength tertiaryLayer;
    public CssLength quaternaryLayer;
    public Matrix matrix;

    @Override
    public final String getTypeName() {
        return "image";
    }

    @Override
    public final void transform(Matrix matrix) {
        this.matrix = matrix;
    }
}
