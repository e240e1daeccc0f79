/*
 * Detects a quick tap on a reader view and toggles the activity's bars. The down event records the
 * position and the time. The up event toggles the bars only if the finger moved less than slop on
 * both axes and was lifted within 280 ms.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.garbetro.android.tools.AkxsReaderActivity;

public final class ReaderTapListener implements View.OnTouchListener
{
    public final AkxsReaderActivity activity;
    public final int slop;
    public float downX;
    public float downY;
    public long downTime;

    public ReaderTapListener(final AkxsReaderActivity activity, final int slop)
    {
        this.activity = activity;
        this.slop = slop;
    }

    public boolean onTouch(final View view, final MotionEvent event)
    {
        switch(event.getActionMasked()) {
            // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. Returning false in every case
            // leaves the touch unconsumed, so the view still handles its own scrolling and clicks.
            case 0:
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                return false;
            case 1:
                final float dx = Math.abs(event.getX() - downX);
                final float dy = Math.abs(event.getY() - downY);
                // Example: with a slop of 16, a lift 10 px right and 3 px down after 150 ms counts
                // as a tap. A move of 16 px on either axis, or a hold of 280 ms, does not.
                if(dx < (float) slop && dy < (float) slop && System.currentTimeMillis() - downTime < 280L)
                    AkxsReaderActivity.toggleBars(activity);
                return false;
            default:
                return false;
        }
    }
}
