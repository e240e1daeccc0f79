/*
 * Lets a drag that starts on a view carry on into a popup list. Until forwarding starts, onTouch
 * watches the gesture: a down posts two delayed TouchInterceptRunnable callbacks, and a move past
 * the view's bounds plus touch slop cancels them and asks the subclass to show its popup. While
 * forwarding, each event is shifted into the list's coordinates and passed to its forwarded
 * method. When the list refuses an event, the gesture ends, or the popup or list is gone,
 * dismissPopup runs. Subclasses supply the popup and how to show it.
 */
package app.core;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    public final View host;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    /**
     * Reused buffer for getLocationOnScreen, so translating an event allocates no array.
     */
    public final int[] screenOffset = new int[2];
    /**
     * Both are created on the first down and reused after that, with TouchInterceptRunnable modes
     * 0 and 1.
     */
    public TouchInterceptRunnable tapCallback, longPressCallback;
    /**
     * Set on each down and reset to -1 on detach; findPointerIndex then gives a negative index, so
     * moves are ignored.
     */
    public int activePointerId;
    /**
     * True while events go to the popup list; each onTouch call sets it from its result.
     */
    public boolean active;

    public ForwardingTouchListener(View v) {
        host = v;
        v.setLongClickable(true);
        v.addOnAttachStateChangeListener(this);
        ViewConfiguration vc = ViewConfiguration.get(v.getContext());
        touchSlop = vc.getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midway between the tap and system long-press timeouts; for example 100 ms and 500 ms
        // give 300 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Detaching clears the forwarding state and removes the pending tap callback.
        active = false;
        activePointerId = -1;
        if (tapCallback != null)
            host.removeCallbacks(tapCallback);
    }

    public abstract Popup getPopup();

    public abstract boolean showPopup();

    public boolean dismissPopup() {
        Popup ak = getPopup();
        if (ak != null && ak.isShowing())
            ak.dismiss();
        // Always returns true, so onTouch's retry branch sets handled to false and forwarding
        // ends.
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean forwarded = active, handled = false;
        View v = host;
        if (forwarded) {
            // Forwarding stops once the popup or its list is gone or the list no longer takes the gesture
            Popup ak = getPopup();
            // retry being true means forwarding must stop on this event.
            boolean retry = (ak == null || !ak.isShowing());
            if (!retry) {
                SelectableContainer pd = ak.getListView();
                if (pd == null || !pd.isShown())
                    retry = true;
                else {
                    // Translate the event into the list's coordinates before passing it on
                    MotionEvent evt = MotionEvent.obtainNoHistory(event);
                    int[] innerOff = screenOffset;
                    // The host's screen position is added to make the event absolute, then the
                    // list's is subtracted; with the host at (100,200), the list at (80,400) and
                    // the event at (10,10), the list sees (30,-190).
                    v.getLocationOnScreen(innerOff);
                    evt.offsetLocation(innerOff[0], innerOff[1]);
                    pd.getLocationOnScreen(innerOff);
                    evt.offsetLocation(-innerOff[0], -innerOff[1]);
                    handled = pd.forwarded(evt, activePointerId);
                    // Only the copy is recycled, because the original event belongs to the caller.
                    evt.recycle();
                    int action = event.getActionMasked();
                    if (!handled || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                        retry = true;
                }
            }
            if (retry)
                handled = !dismissPopup();
        } else {
            if (v.isEnabled()) {
                int idx;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        activePointerId = event.getPointerId(0);
                        if (tapCallback == null)
                            tapCallback = new TouchInterceptRunnable(this, 0);
                        v.postDelayed(tapCallback, tapTimeout);
                        if (longPressCallback == null)
                            longPressCallback = new TouchInterceptRunnable(this, 1);
                        v.postDelayed(longPressCallback, longPressTimeout);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        idx = event.findPointerIndex(activePointerId);
                        if (idx >= 0) {
                            float px = event.getX(idx), py = event.getY(idx);
                            float slop = touchSlop;
                            float nslop = -slop;
                            // The pointer left the view (with slop), so try to start forwarding to the popup
                            if (!(px >= nslop) || !(py >= nslop) || !(px < v.getRight() - v.getLeft() + slop) || !(py < v.getBottom() - v.getTop() + slop)) {
                                cancelCallbacks();
                                // Keeps ancestors such as scrolling containers from taking the
                                // gesture once it may go to the popup.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                // Forwarding starts only if the subclass shows the popup;
                                // otherwise active stays false and a later move outside the bounds
                                // tries again.
                                if (showPopup())
                                    handled = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        cancelCallbacks();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        cancelCallbacks();
                        break;
                }
            }
            if (handled) {
                // Cancel the gesture on the source view now that the popup takes over
                long ev = SystemClock.uptimeMillis();
                // A synthetic cancel ends the host view's own handling of the gesture once the
                // popup takes it.
                MotionEvent evt = MotionEvent.obtain(ev, ev, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                v.onTouchEvent(evt);
                evt.recycle();
            }
        }
        active = handled;
        // Also returns true when forwarding was active as this event came in, so the up or cancel
        // that ends it is consumed as well.
        return handled || forwarded;
    }

    public final void cancelCallbacks() {
        if (longPressCallback != null)
            host.removeCallbacks(longPressCallback);
        if (tapCallback != null)
            host.removeCallbacks(tapCallback);
    }
}
