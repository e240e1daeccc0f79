/*
 * Consumes every touch it receives by returning true whatever the mode, so the view's own touch
 * handling does not run.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    public final int mode;

    public SearchViewTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: return true; // Consume touch event to prevent propagation
            default: {
                int ignored = SearchView.O0ooO;
                return true; // Consume touch event to prevent propagation
            }
        }
    }
}
