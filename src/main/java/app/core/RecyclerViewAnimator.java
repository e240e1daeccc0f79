/*
 * Bridges a RecyclerView to its fling and item-animation hooks. It flings along whichever axis the
 * layout manager o0oO allows and reports a negated offset on that axis. It also starts appearance
 * or persistence animations through the view's DefaultItemAnimator and calls OO0O0 after one is
 * queued.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAnimator
implements Scrollable {
    public final RecyclerView recyclerView;

    public RecyclerViewAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean canScrollBy(float f) {
        RecyclerView view = this.recyclerView;
        int velocityY;
        int velocityX;
        // The vertical axis wins when both are scrollable. Example: f = 1200.7 on a vertical list
        // gives velocityY 1200 and velocityX 0.
        if (view.o0oO.canScrollVertically()) {
            velocityY = (int) f;
            velocityX = 0;
        } else if (view.o0oO.canScrollHorizontally()) {
            velocityX = (int) f;
            velocityY = 0;
        } else {
            velocityX = 0;
            velocityY = 0;
        }
        // With no scrollable axis, or a speed that truncates to zero such as 0.4, no fling starts
        // and the method returns false.
        if (velocityX == 0 && velocityY == 0) {
            return false;
        }
        view.o0OO0();
        return view.O0o00(velocityX, velocityY, 0, Integer.MAX_VALUE);
    }

    public void animateAppearance(androidx.recyclerview.widget.O0oO0 viewHolder, IndexPair preInfo, IndexPair postInfo) {
        RecyclerView view = this.recyclerView;
        viewHolder.setIsRecyclable(false);
        DefaultItemAnimator animator = (DefaultItemAnimator) view.O0OO0;
        boolean animated;
        // a moved item slides into place, a new one fades in
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            animated = animator.animateMove(viewHolder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        } else {
            // A new or unmoved item starts fully transparent and waits in mPendingAdditions for
            // the animator's next run.
            animator.resetAnimation(viewHolder);
            viewHolder.itemView.setAlpha(0.0f);
            animator.mPendingAdditions.add(viewHolder);
            animated = true;
        }
        if (animated) {
            view.OO0O0();
        }
    }

    public void animatePersistence(androidx.recyclerview.widget.O0oO0 viewHolder, IndexPair preInfo, IndexPair postInfo) {
        RecyclerView view = this.recyclerView;
        view.O0oO.oOO0(viewHolder);
        view.O00O(viewHolder);
        viewHolder.setIsRecyclable(false);
        DefaultItemAnimator animator = (DefaultItemAnimator) view.O0OO0;
        // preInfo is read without a null check, so it must be non-null here. postInfo may be null,
        // in which case the view's current left and top become the target.
        int fromX = preInfo.left;
        int fromY = preInfo.top;
        View itemView = viewHolder.itemView;
        int toX = postInfo == null ? itemView.getLeft() : postInfo.left;
        int toY = postInfo == null ? itemView.getTop() : postInfo.top;
        boolean animated;
        // An item that is not removed and has moved is laid out at its target first and then
        // animated from its old position. A removed or unmoved item is queued in mPendingRemovals
        // instead.
        if (!viewHolder.isRemoved() && (fromX != toX || fromY != toY)) {
            itemView.layout(toX, toY, itemView.getWidth() + toX, itemView.getHeight() + toY);
            animated = animator.animateMove(viewHolder, fromX, fromY, toX, toY);
        } else {
            animator.resetAnimation(viewHolder);
            animator.mPendingRemovals.add(viewHolder);
            animated = true;
        }
        if (animated) {
            view.OO0O0();
        }
    }

    public void removeChildAt(int n) {
        RecyclerView view = this.recyclerView;
        View child = view.getChildAt(n);
        if (child != null) {
            // The child goes through o00o and loses any running animation before it is removed
            // from the view.
            view.o00o(child);
            child.clearAnimation();
        }
        view.removeViewAt(n);
    }

    @Override
    public float getOffset() {
        RecyclerView view = this.recyclerView;
        float f;
        if (view.o0oO.canScrollVertically()) {
            f = view.OO000;
        } else {
            if (!view.o0oO.canScrollHorizontally()) {
                return 0.0f;
            }
            f = view.OO0oO;
        }
        // The sign is flipped, so an OO000 of 30 yields -30. A layout that scrolls in neither
        // direction reports 0.
        return -f;
    }

    @Override
    public void reset() {
        this.recyclerView.o0OO0();
    }
}
