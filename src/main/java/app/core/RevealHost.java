package app.core;

import android.graphics.Canvas;

/**
 * A view group that draws a circular reveal over its content through a TrueTimeHolder: it draws
 * and reports opacity the plain way on request.
 */
public interface RevealHost {
    boolean baseIsOpaque();

    void baseDraw(Canvas canvas);
}
