/*
 * Draws vertical and horizontal scroll bars over a RecyclerView as an item decoration, hit-tests
 * touches against their thumbs, and shows or hides them with one shared animator. The constructor
 * sizes the track and thumb drawables and then registers the scroller on the given RecyclerView.
 * setState is the central switch: it fires animateShow, swaps the thumb's pressed state and keeps
 * a single delayed hide task posted. onDrawOver runs on every frame. It draws only while the
 * animation state is not hidden, and it treats a change in view size as a reason to hide. Thumb
 * positions and lengths live in public fields that the hit tests and drawing read in the same way.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 快速滚动指示器组件，用于在RecyclerView中显示水平和垂直方向的滚动条。
 * 支持显示/隐藏动画以及自定义样式。
 * 继承自 {@link ItemDecorationBase}。
 */
public final class FastScroller extends ItemDecorationBase {

    /**
     * These sizes are fixed in the constructor. verticalThumbWidth is used both as the width of
     * the side strip that accepts touches and as the drawn width of the vertical thumb.
     */
    public final int verticalThumbWidth;
    public final int horizontalTrackWidth;
    public final int horizontalThumbHeight;
    public final int verticalTrackWidth;
    public final StateListDrawable verticalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable horizontalTrackDrawable;

    public final int trackMargin;
    public final int thumbMargin;

    /**
     * Thumb lengths along each scroll axis. The hit tests and the drawing both center the thumb on
     * its position field using half this length with integer division, so an odd length of 41
     * covers the center plus or minus 20.
     */
    public int horizontalThumbWidth;
    public int verticalThumbHeight;

    /**
     * Both start at 0, so the first onDrawOver always sees a size change, hides the bars and draws
     * nothing on that frame.
     */
    public int recyclerViewWidth = 0;
    public int recyclerViewHeight = 0;

    public float horizontalDragOffset;
    public float verticalDragOffset;
    /**
     * Both the hit test and the drawing treat this value as the horizontal thumb's center x, not
     * its left edge.
     */
    public int horizontalThumbLeft;
    /**
     * Center y of the vertical thumb, subtracted from and added to by half of verticalThumbHeight.
     */
    public int verticalThumbCenter;
    public boolean verticalVisible = false;
    public boolean horizontalVisible = false;

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_VISIBLE = 1;
    private static final int STATE_DRAGGING = 2;

    private static final int ANIM_STATE_HIDDEN = 0;
    private static final int ANIM_STATE_SHOWING = 1;
    /**
     * Hiding uses 3 rather than 2. animateShow checks against these exact values, so any new state
     * must be added there too.
     */
    private static final int ANIM_STATE_HIDING = 3;

    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * The 1500 ms delay applies after setState(STATE_VISIBLE). The 1200 ms delay applies when a
     * drag ends.
     */
    private static final int HIDE_DELAY_AFTER_VISIBLE_MS = 1500;
    private static final int HIDE_DELAY_AFTER_POINTER_UP_MS = 1200;

    private static final int SHOW_HIDE_ANIMATION_DURATION_MS = 500;

    /**
     * Each holds a start and end pair. scrollOffset uses end minus start as the scrollable extent.
     */
    public final int[] verticalRange = new int[2];
    public final int[] horizontalRange = new int[2];

    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0f, 1f);

    public int state = STATE_HIDDEN;
    public int pendingState = STATE_HIDDEN;

    public int animationState = ANIM_STATE_HIDDEN;

    /**
     * Each time this is posted, it is first removed from the view's callbacks, so at most one
     * delayed hide is pending.
     */
    public final TaskDispatcher2 hideRunnable =
            new TaskDispatcher2(12, this);

    public RecyclerView recyclerView;

    public FastScroller(
            RecyclerView recyclerView,
            StateListDrawable verticalThumbDrawable,
            Drawable verticalTrackDrawable,
            StateListDrawable horizontalThumbDrawable,
            Drawable horizontalTrackDrawable,
            int defaultWidth,
            int marginDp,
            int hideDelayMs
    ) {
        // This instance is added at the end of the constructor and removed in the detach branch,
        // so both steps use the same listener object.
        ScrollDispatcher scrollListener =
                new ScrollDispatcher(2, this);

        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;

        /*
         * 确保最小宽度
         */
        this.verticalThumbWidth =
                Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());

        // Same minimum as above. For example, defaultWidth 8 with an intrinsic width of 12 gives
        // 12, and a drawable that reports -1 (no intrinsic size) gives 8. onDrawOver uses this
        // value as the vertical track drawable's width.
        this.horizontalTrackWidth =
                Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());

        // Taken from the horizontal thumb's intrinsic width. It sets the height of the bottom
        // strip used by both the hit test and the drawing.
        this.horizontalThumbHeight =
                Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());

        // onDrawOver uses this as the horizontal track drawable's height.
        this.verticalTrackWidth =
                Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());

        this.trackMargin = marginDp;
        this.thumbMargin = hideDelayMs;

        // Only the vertical drawables have their alpha reset to fully opaque here.
        verticalThumbDrawable.setAlpha(255);
        verticalTrackDrawable.setAlpha(255);

        showHideAnimator.addListener(
                new ViewAnimListener(
                        3,
                        this
                )
        );

        showHideAnimator.addUpdateListener(
                new ViewAnimUpdateListener(
                        3,
                        this
                )
        );

        // The field has not been assigned at this point, so oldRecyclerView is null. A null
        // argument therefore returns at the equality check and leaves the scroller unbound.
        RecyclerView oldRecyclerView = this.recyclerView;

        if (oldRecyclerView == recyclerView) {
            return;
        }

        /*
         * 从旧的 RecyclerView 上解除绑定
         */
        if (oldRecyclerView != null) {

            ArrayList itemDecorations = oldRecyclerView.o00o;

            androidx.recyclerview.widget.Oo0O0 layoutManager = oldRecyclerView.o0oO;

            if (layoutManager != null) {
                // Removal is refused while the layout manager reports a layout or scroll in
                // progress, so detaching must happen outside those passes.
                layoutManager.assertNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
            }

            itemDecorations.remove(this);

            // Once no decorations remain, the view is marked as not drawing unless its over-scroll
            // mode allows edge effects.
            if (itemDecorations.isEmpty()) {
                oldRecyclerView.setWillNotDraw(
                        oldRecyclerView.getOverScrollMode() == View.OVER_SCROLL_NEVER
                );
            }

            oldRecyclerView.O0O00();
            oldRecyclerView.requestLayout();

            RecyclerView current = this.recyclerView;

            current.oo0O.remove(this);

            if (current.ooO0 == this) {
                current.ooO0 = null;
            }

            ArrayList scrollListeners = this.recyclerView.oO0Oo;

            if (scrollListeners != null) {
                scrollListeners.remove(scrollListener);
            }

            // Cancels a pending hide so it does not run against the view being left.
            this.recyclerView.removeCallbacks(hideRunnable);
        }

        /*
         * 绑定到新的 RecyclerView
         */
        this.recyclerView = recyclerView;
        recyclerView.OO0o(this);
        this.recyclerView.oo0O.add(this);
        this.recyclerView.OOo0(scrollListener);
    }

    /**
     * Converts a finger movement into a thumb delta. The movement from pos to startPos, as a share
     * of the scrollable range, is scaled to the free track length. Example: range [0,1000],
     * viewSpan 500, thumbSpan 100 give available 400. With startPos 200 and pos 150, (50/1000)*400
     * = 20. With oldOffset 30 the result 50 lies within [0,400), so 20 is returned.
     */
    public static int scrollOffset(
            float pos,
            float startPos,
            int[] range,
            int viewSpan,
            int oldOffset,
            int thumbSpan
    ) {

        int availableScrollRange = range[1] - range[0];

        // An empty range would make the float division yield infinity or NaN, so it is reported as
        // no movement.
        if (availableScrollRange == 0) {
            return 0;
        }

        int available = viewSpan - thumbSpan;

        int newOffset =
                (int) ((startPos - pos) / availableScrollRange * available);

        int outOffset = oldOffset + newOffset;

        // Returns the delta, not the new offset. Any move that would put the thumb below 0 or at
        // or beyond the free length is dropped entirely rather than clamped.
        return (outOffset < available && outOffset >= 0)
                ? newOffset
                : 0;
    }

    /**
     * A call made while already showing is ignored. A call made while hiding cancels that
     * animation and reverses it.
     */
    public final void animateShow() {

        if (animationState != ANIM_STATE_HIDDEN) {

            if (animationState != ANIM_STATE_HIDING) {
                return;
            }

            showHideAnimator.cancel();
        }

        animationState = ANIM_STATE_SHOWING;

        // Starts from the current animated value, so a hide interrupted at 0.4 resumes as 0.4 to 1
        // instead of jumping to 0. The duration stays 500 ms regardless of the start value.
        showHideAnimator.setFloatValues(
                (float) showHideAnimator.getAnimatedValue(),
                1f
        );

        showHideAnimator.setDuration(SHOW_HIDE_ANIMATION_DURATION_MS);
        showHideAnimator.setStartDelay(0);
        showHideAnimator.start();
    }

    /**
     * 判断触摸点是否落在水平滚动条(横条)的滑块上
     */
    public boolean isPointOnVerticalThumb(float x, float y) {

        // Only the bottom strip, horizontalThumbHeight tall, counts. Any y above it fails at once.
        if (y < recyclerViewHeight - horizontalThumbHeight) {
            return false;
        }

        // Edges are horizontalThumbLeft plus or minus half the width. Example: center 300 and
        // width 80 accept x from 260 to 300+40=340, both inclusive.
        int thumbLeft =
                horizontalThumbLeft - horizontalThumbWidth / 2;

        int thumbRight =
                horizontalThumbLeft + horizontalThumbWidth / 2;

        /*
         * x 在滑块范围内
         */
        return x >= thumbLeft && x <= thumbRight;
    }

    /**
     * 判断触摸点是否落在垂直滚动条(竖条)的滑块上
     */
    public boolean isPointOnHorizontalThumb(float x, float y) {

        /*
         * 判断 x 是否在轨道区域
         * （兼容 RTL / LTR）
         */
        int layoutDirection =
                recyclerView.getLayoutDirection();

        boolean xInTrackRegion;

        // In RTL the touch strip is the leftmost verticalThumbWidth pixels. Otherwise it is the
        // rightmost ones.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {

            xInTrackRegion =
                    x <= verticalThumbWidth;

        } else {

            xInTrackRegion =
                    x >= recyclerViewWidth - verticalThumbWidth;
        }

        if (!xInTrackRegion) {
            return false;
        }

        /*
         * 判断 y 是否在 thumb 范围内
         */
        int thumbTop =
                verticalThumbCenter - verticalThumbHeight / 2;

        // Both bounds are inclusive, matching the horizontal check.
        int thumbBottom =
                verticalThumbCenter + verticalThumbHeight / 2;

        return y >= thumbTop && y <= thumbBottom;
    }

    /**
     * 设置滚动指示条状态
     */
    public void setState(int state) {

        // Entering a drag shows the pressed thumb and cancels the pending hide, so the bars cannot
        // fade mid-drag.
        if (state == STATE_DRAGGING &&
                this.state != STATE_DRAGGING) {

            verticalThumbDrawable.setState(PRESSED_STATE_SET);

            recyclerView.removeCallbacks(hideRunnable);
        }

        // Hidden only invalidates the view and never starts an animation here. Any other state
        // requests the show animation.
        if (state == STATE_HIDDEN) {

            recyclerView.invalidate();

        } else {

            animateShow();
        }

        // The comparison uses the previous state, because this.state is updated only at the end.
        // Ending a drag into any state, including STATE_VISIBLE, therefore uses the shorter 1200
        // ms delay, since the else-if is skipped.
        if (this.state == STATE_DRAGGING &&
                state != STATE_DRAGGING) {

            verticalThumbDrawable.setState(EMPTY_STATE_SET);

            recyclerView.removeCallbacks(hideRunnable);

            recyclerView.postDelayed(
                    hideRunnable,
                    HIDE_DELAY_AFTER_POINTER_UP_MS
            );

        } else if (
                state == STATE_VISIBLE
        ) {

            recyclerView.removeCallbacks(hideRunnable);

            recyclerView.postDelayed(
                    hideRunnable,
                    HIDE_DELAY_AFTER_VISIBLE_MS
            );
        }

        // Assigned last so that both transition checks above see the old value.
        this.state = state;
    }

    /**
     * RecyclerView 绘制完成后会调用此方法，用于绘制滚动条
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView view, RecyclerViewState state) {

        // A resize hides the bars and skips this frame. The next frame with an unchanged size
        // draws normally.
        if (recyclerViewWidth !=
                recyclerView.getWidth() ||
                recyclerViewHeight !=
                        recyclerView.getHeight()) {

            recyclerViewWidth =
                    recyclerView.getWidth();

            recyclerViewHeight =
                    recyclerView.getHeight();

            setState(STATE_HIDDEN);

            return;
        }

        // Nothing is drawn once the animator has fully hidden the bars. Showing and hiding frames
        // both draw.
        if (animationState != ANIM_STATE_HIDDEN) {

            /*
             * =========================
             * 垂直滚动条
             * =========================
             */
            if (verticalVisible) {

                int trackLeft =
                        recyclerViewWidth - verticalThumbWidth;

                // Thumb top comes from the center minus half its height, as in the hit test.
                int thumbTop =
                        verticalThumbCenter - verticalThumbHeight / 2;

                // Bounds are set at the origin, and the canvas is translated to place each
                // drawable. Every translate is undone, so the canvas ends as it started.
                verticalThumbDrawable.setBounds(
                        0,
                        0,
                        verticalThumbWidth,
                        verticalThumbHeight
                );

                verticalTrackDrawable.setBounds(
                        0,
                        0,
                        horizontalTrackWidth,
                        recyclerViewHeight
                );

                boolean isRTL =
                        recyclerView.getLayoutDirection() ==
                                View.LAYOUT_DIRECTION_RTL;

                // In RTL the track is drawn at x=0 with no translation. The thumb is mirrored
                // about its own width so that its art faces inward.
                if (isRTL) {

                    verticalTrackDrawable.draw(canvas);

                    canvas.translate(
                            verticalThumbWidth,
                            thumbTop
                    );

                    // translate(width, top) followed by scale(-1,1) maps the thumb's 0..width onto
                    // the same pixels, flipped. The second scale and the reverse translate undo
                    // this in the opposite order.
                    canvas.scale(-1f, 1f);

                    verticalThumbDrawable.draw(canvas);

                    canvas.scale(-1f, 1f);

                    canvas.translate(
                            -verticalThumbWidth,
                            -thumbTop
                    );

                } else {

                    // LTR shifts right to the strip at recyclerViewWidth minus verticalThumbWidth.
                    // For example, a width of 1080 with a thumb width of 24 puts it at x=1056.
                    canvas.translate(
                            trackLeft,
                            0f
                    );

                    verticalTrackDrawable.draw(canvas);

                    canvas.translate(
                            0f,
                            thumbTop
                    );

                    verticalThumbDrawable.draw(canvas);

                    // One translate undoes both earlier shifts, since they sum to (trackLeft,
                    // thumbTop).
                    canvas.translate(
                            -trackLeft,
                            -thumbTop
                    );
                }
            }

            /*
             * =========================
             * 水平滚动条
             * =========================
             */
            if (horizontalVisible) {

                // The horizontal bar sits in the bottom strip, horizontalThumbHeight tall. The
                // track spans the full view width.
                int trackTop =
                        recyclerViewHeight - horizontalThumbHeight;

                int thumbLeft =
                        horizontalThumbLeft - horizontalThumbWidth / 2;

                horizontalThumbDrawable.setBounds(
                        0,
                        0,
                        horizontalThumbWidth,
                        horizontalThumbHeight
                );

                horizontalTrackDrawable.setBounds(
                        0,
                        0,
                        recyclerViewWidth,
                        verticalTrackWidth
                );

                canvas.translate(
                        0f,
                        trackTop
                );

                horizontalTrackDrawable.draw(canvas);

                canvas.translate(
                        thumbLeft,
                        0f
                );

                horizontalThumbDrawable.draw(canvas);

                // Reverts the two shifts together, leaving the canvas at its original origin.
                canvas.translate(
                        -thumbLeft,
                        -trackTop
                );
            }
        }
    }
}
