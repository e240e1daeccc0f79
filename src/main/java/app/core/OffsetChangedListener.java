/*
 * Reacts to AppBarLayout offset changes for several screens, with an int kind deciding how target
 * is cast and used. Kind 0 forwards the event to DesignUtil. Every other kind enables the target
 * activity's refreshLayout only while the offset is 0, so pull-to-refresh works only when the bar
 * is fully expanded.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.WzyxtjActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.WzzlcxActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;
import com.scwang.smart.refresh.layout.util.DesignUtil;

public final class OffsetChangedListener implements AppBarOffsetListener2 {
    public final Object target;
    public final int kind;

    public OffsetChangedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int n2) {
        // The target must be the type cast in the matching branch, or the cast throws
        // ClassCastException; kinds above 2 treat it as a WzzlcxActivity.
        switch (this.kind) {
            case 0: {
                DesignUtil.Oo0O((CoordinatorLayoutListener)target, appBarLayout, n2);
                return;
            }
            case 1: {
                View view = ((WzyxtjActivity)target).refreshLayout;
                // A null refreshLayout is skipped rather than dereferenced.
                if (view == null) return;
                view.setEnabled(n2 == 0);
                return;
            }
            case 2: {
                View view = ((WzyybActivity)target).refreshLayout;
                if (view == null) return;
                view.setEnabled(n2 == 0);
                return;
            }
        }
        View view = ((WzzlcxActivity)target).refreshLayout;
        if (view == null) return;
        view.setEnabled(n2 == 0);
    }
}
