/*
 * Exposes an ImageView's image matrix as an android Property, reading through get and writing
 * through set.
 */
package app.core;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {
    /**
     * One Matrix per property, reused by every get call.
     */
    public final Matrix matrix;

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
        this.matrix = new Matrix();
    }

    public final Object get(Object view) {
        Matrix imageMatrix = ((ImageView) view).getImageMatrix();
        // Each get overwrites this same instance, so a caller must copy the result before the next
        // get.
        Matrix cached = this.matrix;
        cached.set(imageMatrix);
        return cached;
    }

    public final void set(Object view, Object value) {
        ((ImageView) view).setImageMatrix((Matrix) value);
    }
}
