/*
 * Maps a view's bounds into the coordinate space of one of its ancestors by building a matrix from
 * each view's position, its parent's scroll and its own transform. getDescendantRect is the entry
 * point; computeDescendantRect builds the matrix through getDescendantMatrix and maps the
 * rectangle using per-thread cached Matrix and RectF objects.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewBoundsUtils {
    /**
     * Per-thread scratch objects avoid an allocation on each call; the cached matrix is reset
     * before reuse.
     */
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        computeDescendantRect(parent, descendant, out);
    }

    public static void getDescendantMatrix(ViewParent ancestor, View descendant, Matrix out) {
        ViewParent viewParent = descendant.getParent();
        // Recursion climbs until the parent is the ancestor or is not a View; each level then
        // prepends its parent's negative scroll, its own left and top offset and its own
        // transform, so points are mapped from the descendant outward.
        if (viewParent instanceof View && viewParent != ancestor) {
            View v = (View) viewParent;
            getDescendantMatrix(ancestor, v, out);
            out.preTranslate(-v.getScrollX(), -v.getScrollY());
        }
        out.preTranslate(descendant.getLeft(), descendant.getTop());
        Matrix m = descendant.getMatrix();
        if (!m.isIdentity()) {
            out.preConcat(m);
        }
    }

    public static void computeDescendantRect(ViewGroup parent, View descendant, Rect out) {
        Matrix matrix = (Matrix) matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            matrix.reset();
        }
        getDescendantMatrix(parent, descendant, matrix);
        RectF rectF = (RectF) rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }
        rectF.set(out);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds non-negative edges to the nearest integer, so 10.6
        // becomes 11 and 10.4 becomes 10.
        out.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}
