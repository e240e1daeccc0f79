/*
 * NestedScrollView whose measured height is limited to fixedHeight pixels.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class FixedHeightScrollView extends NestedScrollView {
    public final int fixedHeight;

    public FixedHeightScrollView(Context context, int i) {
        super(context);
        this.fixedHeight = i;
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the parent's height spec is replaced and
        // the view may be shorter than fixedHeight but at most that tall.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(this.fixedHeight, Integer.MIN_VALUE));
    }
}
