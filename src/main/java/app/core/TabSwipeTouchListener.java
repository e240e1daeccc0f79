/*
 * Turns vertical drags on a player container into moves to the next or previous item, and short
 * taps into toggling the controls. pagerType 0 drives an HgdjActivity and any other value an
 * HmdjActivity, with the same logic over each host's fields. The listener keeps no state of its
 * own: the start point, tap time and drag flag all live on the host. Every event returns true, so
 * all touches are consumed.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;

public final class TabSwipeTouchListener implements View.OnTouchListener {
    public final AppCompatActivity activity;
    public final int touchSlop;
    public final int pagerType;

    public TabSwipeTouchListener(AppCompatActivity activity, int touchSlop, int pagerType) {
        this.pagerType = pagerType;
        this.activity = activity;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (pagerType) {
            case 0: {
                // pagerType 0 requires the activity to be an HgdjActivity, otherwise this cast
                // throws ClassCastException.
                HgdjActivity host = (HgdjActivity) activity;
                // seeking is set when a page-change animation starts, and while it is true every
                // touch is swallowed.
                if (host.seeking) return true;

                switch (event.getActionMasked()) {

                    // Down records the raw start point and time and clears the drag flag; later
                    // events are measured against these.
                    case MotionEvent.ACTION_DOWN: {
                        host.touchStartX = event.getRawX();
                        host.touchStartY = event.getRawY();
                        host.lastTouchTime = System.currentTimeMillis();
                        host.dragging = false;
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        float dy = event.getRawY() - host.touchStartY;
                        float dx = event.getRawX() - host.touchStartX;

                        // A drag starts only once vertical travel exceeds touchSlop and outweighs
                        // horizontal travel. With slop 16, dy 20 and dx 5 starts it, while dy 20
                        // and dx 30 does not. The controls are hidden once, at that moment.
                        if (!host.dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                            host.dragging = true;
                            host.setControlsVisible(false);
                        }
                        if (host.dragging) {
                            host.videoContainer.setTranslationY(dy);
                            // Beyond 5 dp of upward travel the next item's preview is loaded, and
                            // beyond 5 dp downward the previous one's. The index checks keep the
                            // list access in bounds. This runs on every move event past the
                            // threshold.
                            if ((dy) < -host.dpToPx(5.0F) && (host.currentIndex) < (host.videoList.size() - 1)) {
                                host.loadPreviewImage((((ExpressItem) host.videoList.get(host.currentIndex + 1)).coverUrl));
                            } else if ((dy) > (host.dpToPx(5.0F)) && (host.currentIndex) > (0)) {
                                host.loadPreviewImage((((ExpressItem) host.videoList.get(host.currentIndex - 1)).coverUrl));
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled drag animates the container back to 0 over 220 ms.
                        if (host.dragging) {
                            host.videoContainer.animate().translationY(0f).setDuration(220).setInterpolator(new DecelerateInterpolator()).start();
                        }
                        host.dragging = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        if (!host.dragging) {
                            // A short tap toggles the controls.
                            double dist = Math.hypot(event.getRawX() - host.touchStartX, event.getRawY() - host.touchStartY);
                            // A tap needs movement within touchSlop, a release under 350 ms after
                            // down, and playbackStarted; otherwise nothing happens.
                            if (dist <= touchSlop && System.currentTimeMillis() - host.lastTouchTime < 350 && host.playbackStarted) {
                                host.setControlsVisible(!host.controlsVisible);
                            }
                        } else {
                            float dy = event.getRawY() - host.touchStartY;
                            // The commit threshold is 15% of screen height; with screenHeight 2000
                            // it is 300 px. Then dy -350 with a next item slides the container up
                            // by a full height in 200 ms and runs HgdjActivityTask with 1. dy +350
                            // with a previous item runs it with 2, and anything else snaps back in
                            // 250 ms.
                            float threshold = host.screenHeight * 0.15f;
                            if (dy < -threshold && host.currentIndex < host.videoList.size() - (1)) {
                                // seeking is set before the animation starts, so no new gesture
                                // can begin while it runs.
                                host.seeking = true;
                                host.videoContainer.animate().translationY(-host.screenHeight).setDuration(200).setInterpolator(new DecelerateInterpolator()).withEndAction(new HgdjTask(host, 1)).start();
                            } else if (dy > threshold && host.currentIndex > (0)) {
                                host.seeking = true;
                                host.videoContainer.animate().translationY(host.screenHeight).setDuration(200).setInterpolator(new DecelerateInterpolator()).withEndAction(new HgdjTask(host, 2)).start();
                            } else {
                                host.videoContainer.animate().translationY(0f).setDuration(250).setInterpolator(new DecelerateInterpolator()).start();
                            }
                        }
                        break;
                }

                return true;
            }
            default: {
                // Any pagerType other than 0 lands here, and the activity must then be an
                // HmdjActivity or the cast throws.
                HmdjActivity host = (HmdjActivity) activity;
                if (host.orientationChanging) return true;

                switch (event.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:
                        host.touchStartX = event.getRawX();
                        host.touchStartY = event.getRawY();
                        host.lastTapTime = System.currentTimeMillis();
                        host.gestureHandled = false;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float dy = event.getRawY() - host.touchStartY;
                        float dx = event.getRawX() - host.touchStartX;

                        if (!host.gestureHandled && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                            host.gestureHandled = true;
                            host.setControlsVisible(false);
                        }
                        if (host.gestureHandled) {
                            host.playerVideoContainer.setTranslationY(dy);
                            if ((dy) < -host.dpToPx(5.0F) && (host.currentEpisodeIndex) < (host.episodes.size() - 1)) {
                                host.loadPreview((host.episodes.get(host.currentEpisodeIndex + 1).coverUrl));
                            } else if ((dy) > (host.dpToPx(5.0F)) && (host.currentEpisodeIndex) > (0)) {
                                host.loadPreview((host.episodes.get(host.currentEpisodeIndex - 1).coverUrl));
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        if (host.gestureHandled)
                            host.playerVideoContainer.animate().translationY(0f).setDuration(220).setInterpolator(new DecelerateInterpolator()).start();
                        host.gestureHandled = false;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        if (!host.gestureHandled) {
                            // A short tap toggles the controls.
                            double dist = Math.hypot(event.getRawX() - host.touchStartX, event.getRawY() - host.touchStartY);
                            // Same tap rule as above, except that it is gated on prepared instead
                            // of playbackStarted.
                            if (dist <= touchSlop && System.currentTimeMillis() - host.lastTapTime < 350 && host.isPrepared) {
                                host.setControlsVisible(!host.controlsVisible);
                            }
                        } else {
                            float dy = event.getRawY() - host.touchStartY;
                            // Same 15% threshold as above. The end tasks are HmdjActivityTask2
                            // with 1 for next and 2 for previous, and switchingOrientation blocks
                            // input while they are pending.
                            float threshold = host.screenH * 0.15f;
                            if (dy < -threshold && host.currentEpisodeIndex < host.episodes.size() - (1)) {
                                host.orientationChanging = true;
                                host.playerVideoContainer.animate().translationY(-host.screenH).setDuration(200).setInterpolator(new DecelerateInterpolator()).withEndAction(new HmdjActivityTask2(host, 1)).start();
                            } else if (dy > threshold && host.currentEpisodeIndex > (0)) {
                                host.orientationChanging = true;
                                host.playerVideoContainer.animate().translationY(host.screenH).setDuration(200).setInterpolator(new DecelerateInterpolator()).withEndAction(new HmdjActivityTask2(host, 2)).start();
                            } else {
                                host.playerVideoContainer.animate().translationY(0f).setDuration(250).setInterpolator(new DecelerateInterpolator()).start();
                            }
                        }
                        break;
                }

                return true;
            }
        }
    }
}
