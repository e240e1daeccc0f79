/*
 * Asks its SnapHelper to snap after each scroll that actually moved the list. onScrolled marks
 * that a movement happened, and onScrollStateChanged clears the mark and snaps once the state
 * returns to idle.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends ScrollListener2
{
    public final SnapHelper owner;
    public boolean pendingUpdate;
    
    public ScrollStateListener(final SnapHelper owner) {
        this.owner = owner;
        this.pendingUpdate = false;
    }
    
    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // Snap once scrolling has come to rest after an actual movement
        if (newState == 0 && this.pendingUpdate) {
            this.pendingUpdate = false;
            this.owner.snapToTarget();
        }
    }
    
    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Zero deltas do not count as movement and leave the pending mark unchanged.
        if (dx == 0 && dy == 0) {
            return;
        }
        this.pendingUpdate = true;
    }
}
