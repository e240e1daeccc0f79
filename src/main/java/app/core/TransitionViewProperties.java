/*
 * Implements each ViewTransformer operation by calling the matching public View method directly.
 * These cover transition alpha and visibility, bounds, and matrix conversion between the view's
 * local coordinates and global ones.
 */
package app.core;

import android.graphics.Matrix;
import android.view.View;

public final class TransitionViewProperties extends ViewTransformer
{
    @Override
    public final void applyAlpha(final View view, final float transitionAlpha) {
        view.setTransitionAlpha(transitionAlpha);
    }
    
    @Override
    public final void applyBounds(final View view, final int n, final int n2, final int n3, final int n4) {
        // n to n4 are the left, top, right and bottom edges, set together in one call.
        view.setLeftTopRightBottom(n, n2, n3, n4);
    }
    
    @Override
    public final void applyMatrixToGlobal(final View view, final Matrix matrix) {
        // The matrix passed in is changed in place, here and in applyMatrixToLocal.
        view.transformMatrixToGlobal(matrix);
    }
    
    @Override
    public final void applyMatrixToLocal(final View view, final Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
    
    @Override
    public final void applyVisibility(final View view, final int transitionVisibility) {
        view.setTransitionVisibility(transitionVisibility);
    }
    
    @Override
    public final float readAlpha(final View view) {
        return view.getTransitionAlpha();
    }
}
