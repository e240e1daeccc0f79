/*
 * Handles RecyclerView scroll events for a HomeFragment, with mode choosing the behaviour. Mode 1
 * keeps a running vertical scroll total in the fragment and reports it to the host activity. Every
 * mode except 0 also locks the carousel while the list is not idle: it removes the pending
 * auto-scroll task and cancels a running animator, then re-arms the task 3.5 s after scrolling
 * stops. Mode 0 only re-arms the task when the list becomes idle. Both paths share the fragment's
 * delayHandler and autoScrollRunnable.
 */
package app.core;

import android.animation.ValueAnimator;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.HomeFragment;
import com.garbetro.android.MainActivity;

public final class HomeScrollListener extends ScrollListener2 {
    public final int mode;
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment homeFragment, int i) {
        this.mode = i;
        this.fragment = homeFragment;
    }

    @Override
    public void onScrolled(RecyclerView view, int deltaX, int deltaY) {
        switch (this.mode) {
            case 1:
                if (deltaY != 0) {
                    // retryCount holds the accumulated offset, and the previous total is recovered
                    // as retryCount - deltaY; for example, a 20 px scroll from 100 reports 120 and
                    // 100.
                    this.fragment.retryCount += deltaY;
                    // Hosts that are not a FeatureHost receive no callback.
                    if (this.fragment.getHostActivity() instanceof FeatureHost) {
                        ((MainActivity) this.fragment.getHostActivity()).onScrolled(this.fragment.retryCount, this.fragment.retryCount - deltaY);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.mode) {
            case 0:
                TaskDispatcher2 taskDispatcher2 = this.fragment.autoScrollRunnable;
                Handler handler2 = this.fragment.delayHandler;
                // State 0 is RecyclerView.SCROLL_STATE_IDLE; removing the task before posting it
                // keeps at most one auto-scroll pending.
                if (newState == 0 && this.fragment.carouselVisible && !this.fragment.carouselLocked && !this.fragment.carouselItems.isEmpty()) {
                    handler2.removeCallbacks(taskDispatcher2);
                    handler2.postDelayed(taskDispatcher2, 3500);
                    return;
                }
                return;
            default:
                TaskDispatcher2 taskDispatcher22 = this.fragment.autoScrollRunnable;
                Handler handler22 = this.fragment.delayHandler;
                // Any non-idle state counts as user scrolling, so auto-scroll stays suspended
                // until the list is idle again.
                this.fragment.carouselLocked = newState != 0;
                if (this.fragment.carouselLocked) {
                    handler22.removeCallbacks(taskDispatcher22);
                    ValueAnimator autoScrollAnimator = this.fragment.autoScrollAnimator;
                    if (autoScrollAnimator != null && autoScrollAnimator.isRunning()) {
                        this.fragment.autoScrollAnimator.cancel();
                        return;
                    }
                    return;
                } else if (this.fragment.carouselVisible && !this.fragment.carouselItems.isEmpty()) {
                    handler22.removeCallbacks(taskDispatcher22);
                    handler22.postDelayed(taskDispatcher22, 3500);
                    return;
                } else {
                    return;
                }
        }
    }
}
