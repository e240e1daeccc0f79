package app.core;

import android.graphics.Matrix;

/** A path of a vector image: its path data and the transform it is drawn with. */
public final class PathElement {
    public final String pathData;
    public final Matrix transform;

    public PathElement(String pathData, Matrix transform) {
        this.pathData = pathData;
        this.transform = transform;
    }
}
