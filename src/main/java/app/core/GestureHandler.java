/*
 * Forwards GestureDetector callbacks to one of four views, chosen by kind: 0 is a player view, 1 a
 * bottom-sheet drag handle, 2 a list item layout and 3 a zoomable image. Each callback casts
 * target to the type its kind expects, so a target of the wrong type throws ClassCastException. A
 * kind with no branch in a callback falls back to the SimpleOnGestureListener default.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garbetro.android.video.play.AzPlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.listitem.ListItemLayout;

public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    /**
     * Chooses the branch in every callback. Only the casts below tie each kind to a target type.
     */
    public final int kind;
    public final View target;

    public GestureHandler(View target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        switch (this.kind) {
            case 0:
                AzPlayerView azPlayerView = (AzPlayerView) this.target;
                // The double tap is still consumed but does nothing when player is null or any of
                // liveMode, locked or syncGuestMode is set.
                if (azPlayerView.player != null && !azPlayerView.liveMode && !azPlayerView.locked && !azPlayerView.syncGuestMode) {
                    int width = azPlayerView.getWidth();
                    long currentPosition = azPlayerView.player.getCurrentPosition();
                    long duration = azPlayerView.player.getDuration();
                    // A tap right of centre seeks forward by introSkipMs, capped at the duration.
                    // With a width of 1080, a tap at x 700 qualifies; from 5000 ms, with a skip of
                    // 85000 ms and a duration of 60000 ms, the seek lands on 60000. A tap on the
                    // left half seeks back 10 seconds, floored at 0.
                    if (event.getX() > width / 2.0f) {
                        long min = Math.min(currentPosition + azPlayerView.introSkipMs, duration);
                        azPlayerView.player.seekTo(min);
                        // The hint shows the skip in whole seconds, by integer division of
                        // introSkipMs.
                        azPlayerView.showHintText(AppUtils2.decodeText(565087758, "") + azPlayerView.introSkipMs / 1000L
                                + AppUtils2.decodeText(1513939877, ""));
                        currentPosition = min;
                    } else {
                        currentPosition = Math.max(currentPosition - 10000L, 0L);
                        azPlayerView.player.seekTo(currentPosition);
                        azPlayerView.showHintText(AppUtils2.decodeText(1402995102, ""));
                    }
                    // Any sync listener gets the new position and whether playback is running. The
                    // listener is cast to WatchTogetherInsetsListener, so another InsetsListener
                    // type stored there would throw.
                    InsetsListener insetsListener = azPlayerView.syncControlListener;
                    if (insetsListener != null) {
                        ((WatchTogetherInsetsListener) insetsListener).onPlayerSeek(currentPosition, azPlayerView.player.isPlaying());
                    }
                    // Both hide timers are rescheduled after each accepted seek.
                    azPlayerView.scheduleHintHide();
                    azPlayerView.scheduleControlsHide();
                }
                return true;
            case 1:
                BottomSheetBehavior bottomSheetBehavior = ((BottomSheetDragHandleView) this.target).O00o;
                // When O00o exists and O0ooo is set, O0OO0(5) is called and the tap is consumed.
                // Otherwise the default result is returned.
                if (bottomSheetBehavior != null && bottomSheetBehavior.O0ooo) {
                    bottomSheetBehavior.O0OO0(5);
                    return true;
                }
                return super.onDoubleTap(event);
            case 3:
                ZoomImageView zoomImageView = (ZoomImageView) this.target;
                float f = zoomImageView.currentScale;
                // Scales up to 1.05 still count as unzoomed and zoom in. Larger scales are fitted
                // back to the view.
                if (f > 1.05f) {
                    zoomImageView.fitImageToView();
                } else {
                    // The factor is relative to the current scale so the result lands on 2.5,
                    // applied around the tap point. From 1.0 the factor is 2.5; from 0.8 it is
                    // 3.125.
                    float f2 = 2.5f / f;
                    zoomImageView.currentScale = 2.5f;
                    zoomImageView.baseMatrix.postScale(f2, f2, event.getX(), event.getY());
                    zoomImageView.centerImage();
                    zoomImageView.setImageMatrix(zoomImageView.baseMatrix);
                }
                return true;
            default:
                return super.onDoubleTap(event);
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        switch (this.kind) {
            case 1:
                // GestureDetector.onTouchEvent returns this value for the down event, so a handle
                // that is not clickable reports the down as unhandled.
                return ((BottomSheetDragHandleView) this.target).isClickable();
            default:
                return super.onDown(motionEvent);
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        switch (this.kind) {
            case 1:
                ((BottomSheetDragHandleView) this.target).performLongClick(motionEvent.getX(), motionEvent.getY());
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (this.kind) {
            case 2:
                ListItemLayout listItemLayout = (ListItemLayout) this.target;
                if (listItemLayout.getParent() != null) {
                    // Stops the parent from intercepting touches once a scroll starts, yet returns
                    // false so the scroll is not reported as consumed.
                    listItemLayout.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            default:
                return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                AzPlayerView azPlayerView = (AzPlayerView) this.target;
                // An open control panel is closed first, then an open episode panel. Only when
                // neither is open does the tap toggle the overlay.
                if (azPlayerView.controlPanelVisible) {
                    AzPlayerView.hideControlPanel(azPlayerView);
                } else if (azPlayerView.episodePanelVisible) {
                    AzPlayerView.hideEpisodePanel(azPlayerView);
                } else {
                    AzPlayerView.setOverlayVisible(azPlayerView, !azPlayerView.controlsVisible);
                }
                return true;
            case 1:
                BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
                int i = BottomSheetDragHandleView.o0oO;
                return bottomSheetDragHandleView.Oo0O();
            case 3:
                DispatchTask3 dispatchTask3 = ((ZoomImageView) this.target).listener;
                // The listener is optional, and the tap is consumed either way.
                if (dispatchTask3 != null) {
                    dispatchTask3.run();
                }
                return true;
            default:
                return super.onSingleTapConfirmed(motionEvent);
        }
    }
}
