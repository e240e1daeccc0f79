package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;

// Tints a tool screen's app bar from the surface colour to the higher surface container colour of the
// theme once it is scrolled away (and back when it comes back), as AppBarColorListener does with given colours.
public final class AppBarAnimListener implements AppBarOffsetListener2 {
    public final AppCompatActivity activity;
    public final boolean[] collapsedFlags;
    public final ValueAnimator[] animators;
    public final int type;

    public AppBarAnimListener(AppCompatActivity activity, boolean[] collapsedFlags, ValueAnimator[] animators, int type) {
        this.activity = activity;
        this.collapsedFlags = collapsedFlags;
        this.animators = animators;
        this.type = type;
    }

    @Override
    public final void onOffsetChanged(final AppBarLayout appBar, int verticalOffset) {
        boolean collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
        if (collapsed == collapsedFlags[0]) {
            return;
        }
        collapsedFlags[0] = collapsed;
        if (animators[0] != null && animators[0].isRunning()) {
            animators[0].cancel();
        }
        int colorExpanded = MaterialColors.getColor(appBar, R.attr.colorSurface);
        int colorCollapsed = MaterialColors.getColor(appBar, R.attr.colorSurfaceContainerHigh);
        animators[0] = ValueAnimator.ofObject(new ArgbEvaluator(), collapsed ? colorExpanded : colorCollapsed, collapsed ? colorCollapsed : colorExpanded);
        animators[0].setDuration(300L);
        animators[0].addUpdateListener(animation -> appBar.setBackgroundColor((Integer) animation.getAnimatedValue()));
        animators[0].start();
    }
}
