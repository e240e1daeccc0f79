package app.core;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * Keeps a bottom sheet settling towards its target state: while the sheet's drag helper still moves it,
 * the step runs again on the next frame (TaskDispatcher2 kind 5), else the sheet takes the state.
 */
public final class SheetSettleTask {
    public final Object sheet;
    public final View view;
    public ViewDragHelper dragHelper;
    public int targetState;
    public boolean pending;
    public final Runnable step = new TaskDispatcher2(5, this);

    public SheetSettleTask(Object sheet, View view) {
        this.sheet = sheet;
        this.view = view;
    }

    public final void settle(int state) {
        targetState = state;
        if (!pending) {
            view.postOnAnimation(step);
            pending = true;
        }
    }
}
