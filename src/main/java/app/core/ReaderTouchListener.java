package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.garbetro.android.tools.AkxsReaderActivity;

/** A tap on the reader's text (a touch that moved less than the touch slop) shows or hides its bars; scrolling passes through. */
public final class ReaderTouchListener implements View.OnTouchListener {
    public final AkxsReaderActivity activity;
    public final int touchSlop;
    public float downX, downY;

    public ReaderTouchListener(AkxsReaderActivity activity, int touchSlop) {
        this.activity = activity;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            AkxsReaderActivity.toggleBars(activity);
        }
        return false;
    }
}
