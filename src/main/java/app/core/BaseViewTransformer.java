/*
 * Abstract hooks a transition calls to change a view: subclasses decide how alpha, bounds and
 * visibility are applied, how a matrix is mapped to global or local coordinates, and how alpha is
 * read back.
 */
package app.core;

import android.graphics.Matrix;
import android.view.View;

/**
 * The view calls a transition makes: alpha, bounds, matrices and visibility.
 */
public abstract class BaseViewTransformer {
    public abstract void applyAlpha(View view, float transitionAlpha);

    public abstract void applyBounds(View view, int left, int top, int right, int bottom);

    public abstract void applyMatrixToGlobal(View view, Matrix matrix);

    public abstract void applyMatrixToLocal(View view, Matrix matrix);

    public abstract void applyVisibility(View view, int visibility);

    public abstract float readAlpha(View view);
}
