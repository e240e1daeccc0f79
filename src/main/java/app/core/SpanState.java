/*
 * Mutable anchor and per-span offset state for a StaggeredGridLayoutManager. It can be cleared and
 * reused through reset().
 */
package app.core;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;

public final class SpanState {
    public boolean flagOne;
    public boolean flagThree;
    public boolean flagTwo;
    public int[] spanOffsets;
    public int anchorPosition;
    public int anchorOffset;
    public final StaggeredGridLayoutManager layoutManager;

    public SpanState(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Calling reset here means a new instance starts in exactly the same "unset" state as a
        // reused one.
        reset();
    }

    public final void reset() {
        // The values -1 and Integer.MIN_VALUE act as "no anchor" and "no offset" markers, not as
        // real positions.
        this.anchorPosition = -1;
        this.anchorOffset = Integer.MIN_VALUE;
        this.flagOne = false;
        this.flagTwo = false;
        this.flagThree = false;
        int[] iArr = this.spanOffsets;
        if (iArr != null) {
            // spanOffsets may be unallocated. When present it is refilled with -1 rather than
            // reallocated, so its length is kept.
            Arrays.fill(iArr, -1);
        }
    }
}
