/*
 * Animation listener whose mode is fixed by the constructor used: mode 0 drives a ToolbarWrapper
 * view's visibility, mode 1 tracks an AnimatorGroup. In mode 0 the view is shown on start and set
 * to the index visibility on end unless a cancel came first. In mode 1 index counts finished
 * items, and the group listener gets onStart once and onEnd after the last item.
 */
package app.core;

public final class AnimCallback extends ArrayUtils {
    public final int mode;
    public final Object target;
    /**
     * Mode 0 stores the visibility to apply at the end; mode 1 counts ended animations.
     */
    public int index;
    public boolean started;

    public AnimCallback(ToolbarWrapper toolbar, int i) {
        super();
        mode = 0;
        target = toolbar;
        index = i;
        started = false;
    }

    @Override
    public final void onAnimationStart() {
        switch (this.mode) {
            case 0:
                ((ToolbarWrapper) target).view.setVisibility(0);
                return;

            default:
                if (!started) {
                    started = true;
                    ActionHolder ap = ((AnimatorGroup) target).listener;
                    if (ap != null) {
                        ap.onStart();
                    }
                }
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.mode) {
            case 0:
                if (!started) {
                    ((ToolbarWrapper) target).view.setVisibility(index);
                }
                return;

            default:
                // Example: with 3 items, the third end fires onEnd, then index, started and
                // group.started reset so the group can run again.
                int i = index + 1;
                index = i;
                AnimatorGroup group = (AnimatorGroup) target;
                if (i == group.items.size()) {
                    ActionHolder ap = group.listener;
                    if (ap != null) {
                        ap.onEnd();
                    }
                    index = 0;
                    started = false;
                    group.started = false;
                }
        }
    }


    @Override
    public void onAnimationCancel() {
        switch (this.mode) {
            case 0:
                started = true;
                return;
        }
    }

    public AnimCallback(AnimatorGroup group) {
        super();
        mode = 1;
        target = group;
        started = false;
        index = 0;
    }
}
