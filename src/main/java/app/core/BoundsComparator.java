/*
 * Orders NodeInfo items by their bounds: top edge first, then left edge, then bottom edge, then
 * right edge. With rtl set, the two horizontal comparisons flip, so items further right sort
 * first. The owner is stored but not read here.
 */
package app.core;

import android.graphics.Rect;

import java.util.Comparator;

public final class BoundsComparator implements Comparator {
    public final boolean rtl;
    public final Scope2 owner;

    /**
     * Scratch rects that getBounds fills on every compare call, so a comparison allocates nothing;
     * whatever they held before is overwritten each time.
     */
    public final Rect firstRect = new Rect();
    public final Rect secondRect = new Rect();

    public BoundsComparator(boolean rtl, Scope2 owner) {
        this.rtl = rtl;
        this.owner = owner;
    }

    @Override
    public final int compare(Object o, Object o2) {
        NodeInfo first = (NodeInfo) o;
        Rect rect = firstRect;
        first.getBounds(rect);
        NodeInfo second = (NodeInfo) o2;
        Rect rect2 = secondRect;
        second.getBounds(rect2);
        if (rect.top < rect2.top) {
            return -1;
        }
        if (rect.top > rect2.top) {
            return 1;
        }
        int left = rect.left;
        int left2 = rect2.left;
        boolean rtl = this.rtl;
        // Example: with equal tops and lefts of 0 and 20, left-to-right returns -1 and rtl returns
        // 1, so the rightmost item comes first.
        if (left < left2) {
            return rtl ? 1 : -1;
        }
        if (rect.left > rect2.left) {
            return rtl ? -1 : 1;
        }
        if (rect.bottom < rect2.bottom) {
            return -1;
        }
        if (rect.bottom > rect2.bottom) {
            return 1;
        }
        if (rect.right < rect2.right) {
            return rtl ? 1 : -1;
        }
        // The less-than case has already returned, so this holds only for equal right edges;
        // identical bounds therefore compare as 0.
        if (rect.right <= rect2.right) {
            return 0;
        }
        return rtl ? -1 : 1;
    }
}
