/*
 * Supplies the scroll direction vector for reaching a given adapter position.
 */
package app.core;

import android.graphics.PointF;

public interface ScrollVectorProvider {
    PointF computeScrollVectorForPosition(int i);
}
