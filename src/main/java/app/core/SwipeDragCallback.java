/*
 * Drives horizontal swipe-to-dismiss for a SwipeDismissBehavior. It limits dragging to the allowed
 * direction, fades the view with distance, and on release settles the view either off-screen or
 * back to where the drag began. onViewCaptured records the pointer and the starting left edge that
 * every later callback measures from. tryCaptureView lets only that pointer capture until release
 * resets it to -1. Settling goes through the behavior's viewDragHelper, and a CallbackTask is
 * posted on the next animation frame when that call returns true.
 */
package app.core;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDragCallback extends DragCallback {
    public final SwipeDismissBehavior behavior;
    /**
     * The left edge at capture. Clamping, fading and the dismiss decision are all measured from
     * it.
     */
    public int initialLeft;
    /**
     * -1 means no pointer currently holds the view.
     */
    public int pointerId;

    public SwipeDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.pointerId = -1;
    }

    @Override
    public final int clampViewPositionHorizontal(int left, View view) {
        boolean isRtl = view.getLayoutDirection() == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int direction = swipeDismissBehavior.swipeDirection;
        int minLeft;
        int maxLeft;
        // Example with width 300 and initialLeft 0: direction 0 in left-to-right layout allows
        // 0..300, so the view can only move right, while right-to-left layout allows -300..0.
        // Direction 1 mirrors this, and other values allow -300..300.
        if (direction == 0) {
            if (isRtl) {
                minLeft = this.initialLeft - view.getWidth();
                maxLeft = this.initialLeft;
            } else {
                minLeft = this.initialLeft;
                maxLeft = view.getWidth() + minLeft;
            }
        } else if (direction != 1) {
            minLeft = this.initialLeft - view.getWidth();
            maxLeft = view.getWidth() + this.initialLeft;
        } else if (isRtl) {
            minLeft = this.initialLeft;
            maxLeft = view.getWidth() + minLeft;
        } else {
            minLeft = this.initialLeft - view.getWidth();
            maxLeft = this.initialLeft;
        }
        // With range 0..300, a requested left of -50 returns 0 and 350 returns 300.
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // The top never changes, so dragging is purely horizontal.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int activePointerId) {
        this.pointerId = activePointerId;
        this.initialLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The behavior's flag is true only while the parent handles this request, then is
            // cleared again.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        float viewWidth = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Example: width 200 with fractions 0.1 and 0.6 gives 20 and 120. A distance of 70 yields
        // alpha 1 - 50/100 = 0.5, with full opacity up to 20 and full transparency from 120.
        float startDistance = viewWidth * swipeDismissBehavior.alphaStartSwipeDistance;
        float endDistance = view.getWidth() * swipeDismissBehavior.alphaEndSwipeDistance;
        float distance = Math.abs(left - this.initialLeft);
        if (distance <= startDistance) {
            view.setAlpha(1.0f);
        } else if (distance >= endDistance) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - startDistance) / (endDistance - startDistance))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        boolean shouldDismiss;
        boolean dismissed;
        int targetLeft;
        // The pointer is released first, so a new gesture may capture the view while it settles.
        this.pointerId = -1;
        int width = view.getWidth();
        // Any non-zero horizontal velocity counts as a fling. Direction 2 dismisses on any fling,
        // and directions 0 and 1 dismiss only on a fling toward their allowed side, with the sign
        // flipped in right-to-left layout. Any other direction value never dismisses on a fling.
        if (xVelocity != 0.0f) {
            boolean isRtl = view.getLayoutDirection() == 1;
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            int direction = swipeDismissBehavior.swipeDirection;
            if (direction == 2) {
                shouldDismiss = true;
            } else {
                shouldDismiss = false;
                boolean flungAway = false;
                if (direction != 0) {
                    if (direction != 1) {
                        shouldDismiss = false;
                    } else if (isRtl) {
                        if (xVelocity > 0.0f) {
                            flungAway = true;
                        }
                        shouldDismiss = flungAway;
                    } else {
                        if (xVelocity < 0.0f) {
                            flungAway = true;
                        }
                        shouldDismiss = flungAway;
                    }
                } else if (isRtl) {
                    if (xVelocity < 0.0f) {
                        flungAway = true;
                    }
                    shouldDismiss = flungAway;
                } else {
                    if (xVelocity > 0.0f) {
                        flungAway = true;
                    }
                    shouldDismiss = flungAway;
                }
            }
        } else {
            // Without a fling the view is dismissed once it was dragged at least half its width.
            shouldDismiss = Math.abs(view.getLeft() - this.initialLeft) >= Math.round(((float) view.getWidth()) * 0.5f);
        }
        if (shouldDismiss) {
            // A negative velocity always targets one width left of the start. Otherwise the side
            // the view currently sits on decides: with initialLeft 0, width 300 and left 160, the
            // target is 300.
            if (!(xVelocity < 0.0f)) {
                int left = view.getLeft();
                int startLeft = this.initialLeft;
                if (left >= startLeft) {
                    targetLeft = startLeft + width;
                } else {
                    targetLeft = startLeft - width;
                }
            } else {
                targetLeft = this.initialLeft - width;
            }
            dismissed = true;
        } else {
            // A rejected swipe settles back to the left edge recorded at capture.
            targetLeft = this.initialLeft;
            dismissed = false;
        }
        SwipeDismissBehavior swipeDismissBehavior2 = this.behavior;
        // Only when the helper reports that settling has started is a CallbackTask posted for the
        // next animation frame, carrying whether the view was dismissed.
        if (swipeDismissBehavior2.viewDragHelper.o00o(targetLeft, view.getTop())) {
            view.postOnAnimation(new CallbackTask(swipeDismissBehavior2, view, dismissed));
        }
    }

    @Override
    public final boolean tryCaptureView(int activePointerId, View view) {
        int currentPointerId = this.pointerId;
        // A pointer can capture only if none is held or it is the same one, and the behavior must
        // also allow swiping this view.
        return (currentPointerId == -1 || currentPointerId == activePointerId) && this.behavior.canSwipeDismissView(view);
    }
}
