/*
 * On an animation result, stretches the toolbar to its parent's full width when matchWidth was set
 * at construction; when matchWidth is false, the event is ignored.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarWidthListener implements ResultListener {
    public final boolean matchWidth;
    public final Toolbar toolbar;

    public ToolbarWidthListener(ToolbarBinder owner, boolean z, Toolbar toolbar) {
        this.matchWidth = z;
        this.toolbar = toolbar;
    }

    @Override
    public final void onResult(AnimationEvent animationEvent) {
        if (this.matchWidth) {
            View toolbar = this.toolbar;
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            // -1 is LayoutParams.MATCH_PARENT; setting the params again makes the toolbar lay out
            // anew.
            layoutParams.width = -1;
            toolbar.setLayoutParams(layoutParams);
        }
    }
}
